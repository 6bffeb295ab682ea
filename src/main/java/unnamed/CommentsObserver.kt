/*
 * Reacts to each GetCommentResponse for a DetailFragment. It first passes the two comment progress
 * bars and the comment layout to CropImage helpers and clears isLoadingComments. Then, for a
 * non-null response, it records the page, passes the load-more button's end state on, and merges
 * the comments into the fragment's adapter.
 */
package unnamed

import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.api.model.GetCommentResponse
import com.pririvio.mainapp.main.detail.DetailFragment

class CommentsObserver(val fragment: DetailFragment) : Observer<GetCommentResponse?> {

  override fun onChanged(t: GetCommentResponse?) {
    CropImage.v(fragment.findCachedViewById(R.id.loading_more_comment) as ProgressBar)

    CropImage.v(fragment.findCachedViewById(R.id.loading_refresh_comment) as ProgressBar)

    CropImage.X(fragment.findCachedViewById(R.id.comment_layout) as ConstraintLayout)

    // This is cleared before the null check, so a null response still ends the loading state.
    fragment.isLoadingComments = false

    if (t != null) {
      val currentPage = t.currentPage
      val totalPage = t.totalPage
      // Both page numbers must be present, or currentCommentPage keeps its earlier value and the
      // page-1 test below uses that old value. Example: currentPage 3 of totalPage 3 gives isEnd
      // true, and 2 of 3 gives false.
      if (currentPage != null && totalPage != null) {
        fragment.currentCommentPage = currentPage
        val isEnd = (currentPage >= totalPage)
        CropImage.x(fragment.findCachedViewById(R.id.btn_load_more_comment) as RelativeLayout, isEnd)
      }

      val comments = t.comments
      if (comments != null) {
        // Page 1 replaces the list and its ids, and later pages append only ids missing from
        // commentsById, so duplicates are dropped.
        if (fragment.currentCommentPage == 1) {
          fragment.commentAdapter?.apply {
            // toMutableList makes a new list, so later pages append to the adapter's own list and
            // not to the response's.
            this.comments = comments.toMutableList()
            commentsById.clear()
            comments.forEach {
              if (!commentsById.containsKey(it.id)) {
                commentsById[it.id] = it
              }
            }
            notifyDataSetChanged()
          }
        } else {
          fragment.commentAdapter?.apply {
            comments.forEach {
              if (!commentsById.containsKey(it.id)) {
                commentsById[it.id] = it
                this.comments.add(it)
              }
            }
            notifyDataSetChanged()
          }
        }
      }
    }

    // This runs even when t is null and passes whether the adapter has no items to CropImage.x
    // with cl_comment_action.
    fragment.commentAdapter?.let {
      CropImage.x(fragment.findCachedViewById(R.id.cl_comment_action) as ConstraintLayout, it.itemCount == 0)
    }
  }
}
