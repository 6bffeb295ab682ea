package unnamed

import android.content.Intent
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewInfo
import com.pririvio.mainapp.main.MainActivity

class ReviewFlowListener<T>(private val activity: MainActivity, private val reviewManager: gc5) : nc5<ReviewInfo> {
    /**
     * A failed request falls back to the app's own rate dialog instead of the review flow.
     */
    override fun a(request: ed5<ReviewInfo?>) {
        if (request.e()) {
            val reviewInfo: ReviewInfo = request.d()!!

            var flowIntent: Intent? = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
            // Throws ClassCastException if reviewInfo is not a
            // com.google.android.play.core.review.a.
            flowIntent!!.putExtra("confirmation_intent", (reviewInfo as com.google.android.play.core.review.a).a)
            flowIntent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
            val resultSource: ad5<Void?> = ad5<Any?>() as ad5<Void?>
            // The receiver is handed resultSource, whose task gets the listener attached below.
            flowIntent.putExtra("result_receiver", com.google.android.play.core.review.b(reviewManager.b, resultSource))
            activity.startActivity(flowIntent)
            val task: ed5<Void?> = resultSource.a
            val noOpCompleteListener = NoOpCompleteListener

            task.b.a(tc5(
                rc5.a,
                noOpCompleteListener))
            task.c()
        } else {
            activity.showRateDialog()
        }
    }
}
