/*
 * Checks that CommentLikeClickListener flips a comment's like flag and count locally on each click
 * and reports every click to the adapter's listener.
 */
package unnamed

import android.view.View
import com.pririvio.base.api.model.CommentData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommentLikeClickListenerTest {
    @Test
    fun theLocalToggleSendsTheLikeThenTheUnlike() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = CommentAdapter(context)
        val sent = ArrayList<String>()
        adapter.listener = object : CommentAdapter.CommentActionListener {
            override fun onLikeClick(comment: CommentData) { sent.add("like") }
            override fun onReportClick(comment: CommentData) { sent.add("report") }
            override fun onItemClick(comment: CommentData) { sent.add("item") }
        }
        // Starts unliked with 2 likes: one click gives true and 3, and a second click gives false
        // and 2 again.
        val comment = CommentData(5, "Mika", null, "Nice", null, 2, 0, false, false)

        CommentLikeClickListener(0, adapter, comment).onClick(View(context))
        assertEquals(true to 3, comment.isLike to comment.totalLike)
        CommentLikeClickListener(0, adapter, comment).onClick(View(context))

        // Both clicks reach onLikeClick; the unlike goes through the same callback as the like.
        assertEquals(listOf("like", "like"), sent)
        assertEquals(false to 2, comment.isLike to comment.totalLike)
    }
}
