/*
 * Reports one comment from the detail screen when clicked. The dialog closes and the comment is
 * marked as reported and redrawn first. The request then goes through the detail view model's
 * remote API on a background thread and is observed on the main thread, and its observer joins the
 * view model's disposables.
 */
package unnamed

import android.view.View
import com.pririvio.base.api.model.CommentData
import com.pririvio.base.api.model.ReportCommentRequest
import com.pririvio.base.datahandling.retrofitResponseToResult
import com.pririvio.mainapp.main.detail.DetailFragment

class ReportCommentClickListener(private val fragment: DetailFragment, private val comment: CommentData)
    : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.dialog?.dismiss()
        comment.isReport = true
        fragment.adapter?.notifyDataSetChanged()
        // With a null id nothing is sent, but the local report flag stays set.
        comment.id?.let { commentId ->
            val reporterId = fragment.appConfigViewModel.userId
            // Falls back to -1 when no movie detail is loaded yet.
            val movieId = fragment.detailViewModel().movieDetailLiveData.value?.id ?: -1
            val request = ReportCommentRequest(reporterId, movieId)

            val viewModel = fragment.detailViewModel()
            val compositeDisposable = viewModel.compositeDisposable
            val movieRepository = viewModel.movieRepository
            val remote = movieRepository.remoteDataSource
            val single = retrofitResponseToResult(remote.movieApi.postReportComment(
                    commentId.toLong(), request))
                    .subscribeOn(remote.rxSchedulers.backgroundThread())
                    .observeOn(remote.rxSchedulers.androidMainThread())
            val observer = unnamed.VoteOrReportObserver()
            single.subscribe(observer)
            compositeDisposable.add(observer)
        }
    }
}
