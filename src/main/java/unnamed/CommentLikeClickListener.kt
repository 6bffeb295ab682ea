/*
 * Handles a click on a comment's like control: type 0 notifies the adapter's listener, toggles
 * isLike, adjusts totalLike locally and redraws the whole list, while type 1 only notifies.
 */
package unnamed

import android.view.View
import com.pririvio.base.api.model.CommentData

class CommentLikeClickListener(private val type: Int, private val adapter: CommentAdapter, private val comment: CommentData) : View.OnClickListener {
  override fun onClick(view: View) {
    when (type) {
      0 -> {
        // A null isLike counts as not liked, so the click sets it to true and adds one.
        if (comment.isLike == true) {
          adapter.listener?.onLikeClick(comment)
          comment.apply {
            isLike = false
            // A count of 5 becomes 4, and a null count stays null.
            totalLike?.toInt()?.let { totalLike = it - 1 }
          }
        }else{
          adapter.listener?.onLikeClick(comment)
          comment.apply {
            isLike = true
            totalLike?.toInt()?.let { totalLike = it + 1 }
          }
        }
        adapter.notifyDataSetChanged()
      }
      1 -> {
        adapter.listener?.onLikeClick(comment)
      }
      else -> throw NullPointerException()
    }
  }
}
