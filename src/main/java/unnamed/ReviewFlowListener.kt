/*
 * Handles the outcome of a review-info request. On success it launches
 * PlayCoreDialogWrapperActivity to show the review flow; on failure it falls back to the
 * activity's own rate dialog. The launch intent carries the review info's data, the window's UI
 * visibility flags and a result receiver tied to resultSource. That source's task then gets a
 * no-op main-thread listener.
 */
package unnamed

import android.content.Intent
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import com.google.android.play.core.tasks.TaskExecutors
import com.pririvio.mainapp.main.MainActivity

class ReviewFlowListener<T>(private val activity: MainActivity, private val reviewManager: InAppReviewManager) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(request: Task<ReviewInfo?>) {
        if (request.isSuccessful) {
            // The !! throws if a successful task still carries a null result.
            val reviewInfo: ReviewInfo = request.result!!

            val flowIntent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
            flowIntent.putExtra("confirmation_intent", (reviewInfo as com.google.android.play.core.review.a).a)
            flowIntent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
            val resultSource = ReviewTaskSource<Void?>()
            flowIntent.putExtra("result_receiver", com.google.android.play.core.review.b(reviewManager.handler, resultSource))
            activity.startActivity(flowIntent)
            val task = resultSource.task

            task.listenerQueue.add(ExecutorCompleteListener(
                TaskExecutors.MAIN_THREAD,
                NoOpCompleteListener))
            task.notifyListeners()
        } else {
            activity.showRateDialog()
        }
    }
}
