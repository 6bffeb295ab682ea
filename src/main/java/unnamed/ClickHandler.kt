/*
 * Handles taps on the detail screen's comment views by picking one fragment action from the
 * constructor's type code. The actions are focusing the comment box and raising the keyboard,
 * posting a non-blank comment, refreshing comments, or requesting the next comment page. Each
 * action runs inside fragment.run, so it reads and changes the fragment's cached views and fields,
 * such as isLoadingMoreComments and commentPage, directly.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.mainapp.main.detail.DetailFragment

/**
 * One listener class serves four views of the detail screen; type picks the action.
 */
class ClickHandler(
    private val type: Int,
    private val fragment: DetailFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only type codes 0 to 3 are valid, and any other code throws when the view is clicked.
        when (type) {
            0 -> onClickEdtComment()
            1 -> onClickBtnPost()
            2 -> onClickReload()
            3 -> onClickBtnLoadMore()
            else -> throw NullPointerException()
        }
    }

    private fun onClickEdtComment() = fragment.run {

        // Passes only while focus is still blocked, so the box's own click listener is removed and
        // the keyboard is requested just once.
        if ((findCachedViewById(ViewIds.detail_layout) as ConstraintLayout).descendantFocusability != ViewGroup.FOCUS_BEFORE_DESCENDANTS) {
            // Let the comment box take focus and show the keyboard
            (findCachedViewById(ViewIds.detail_layout) as ConstraintLayout).descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            (findCachedViewById(ViewIds.edt_comment) as EditText).setOnClickListener(null)
            (findCachedViewById(ViewIds.edt_comment) as EditText).requestFocus()

            // mainActivity may be null, and then the keyboard is simply not shown.
            val imm = this.mainActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(findCachedViewById(ViewIds.edt_comment) as EditText, InputMethodManager.SHOW_IMPLICIT)
        }

    }

    private fun onClickBtnPost() = fragment.run {

        if ((findCachedViewById(ViewIds.edt_comment) as EditText).text.toString().isNotBlank()) {
            postComment()
        }
    }

    private fun onClickReload() = fragment.run {

        refreshComments()

        CropImage.X(findCachedViewById(ViewIds.loading_refresh_comment) as ProgressBar)
        CropImage.v(findCachedViewById(ViewIds.btn_load_more_comment) as RelativeLayout)
    }

    private fun onClickBtnLoadMore() = fragment.run {

        if (!isLoadingMoreComments) {
            // Ignore further taps until the current page has loaded
            isLoadingMoreComments = true

            // Asks for page commentPage + 1 of commentPageSize comments, anchored at the adapter's
            // last comment id, so page 3 follows page 2.
            movieDetailViewModel.fetchComments(commentAdapter.lastCommentId(), commentPage + 1, commentPageSize)

            CropImage.X(findCachedViewById(ViewIds.loading_more_comment) as ProgressBar)
        }
    }
}
