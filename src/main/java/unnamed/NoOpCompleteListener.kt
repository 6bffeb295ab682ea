/*
 * Completion listener for Play Core Void tasks that ignores every result.
 */
package unnamed

import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task

object NoOpCompleteListener : OnCompleteListener<Void> {
    override fun onComplete(task : Task<Void>) {
    }

}
