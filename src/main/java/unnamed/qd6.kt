/*
 * Each instance creates one kf6 from 5, 5L and TimeUnit.MINUTES.
 */
package unnamed

import java.util.concurrent.TimeUnit

class qd6 {
  val a = kf6(5, 5L, TimeUnit.MINUTES)

}
