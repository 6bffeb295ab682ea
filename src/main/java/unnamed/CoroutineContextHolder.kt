/*
 * Declares a single method that returns a CoroutineContext.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public interface CoroutineContextHolder {
  public fun getCoroutineContext(): CoroutineContext
}
