/*
 * Click handler for the rating dialog that turns the star rating into an integer vote and posts it
 * for the loaded movie. The request runs on the io scheduler, and its result is observed on the
 * main thread. The observer is added to the view model's disposables. The success toast shows for
 * any nonzero rating before a response arrives, even when no movie id is loaded.
 */
package unnamed

import android.annotation.SuppressLint
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRatingBar
import com.pririvio.R
import com.pririvio.base.api.model.VoteRequest
import com.pririvio.base.datahandling.retrofitResponseToResult
import com.pririvio.mainapp.main.detail.DetailFragment

class RateDialogClickListener(val fragment : DetailFragment) : View.OnClickListener {
    @SuppressLint("HardwareIds")
    override fun onClick(v : View) {
        fragment.rateDialog?.dismiss()
        val ratingBar = fragment.rateDialog?.findViewById<AppCompatRatingBar>(R.id.rating_bar)
        // For example, 3.5 stars gives 7; a missing bar or zero stars gives 0 and nothing is sent.
        val rating = ((ratingBar?.rating ?: 0f) * 2).toInt()
        if (rating == 0) {
            return
        }
        // "device_id" is used when the ID cannot be read.
        val deviceId = Settings.Secure.getString(fragment.context?.contentResolver, Settings.Secure.ANDROID_ID) ?: "device_id"

        val viewModel = fragment.getViewModel()
        val rateRequest = VoteRequest(rating, deviceId)
        viewModel.movieDetailLiveData.value?.id?.let { movieId ->
            val dataSource = viewModel.movieRepository.remoteDataSource
            val request = dataSource.movieApi.postRateMovie(movieId.toInt(), rateRequest).retrofitResponseToResult()
                .subscribeOn(dataSource.schedulers.io())
                .observeOn(dataSource.schedulers.androidMainThread())
            val observer = unnamed.VoteOrReportObserver()
            request.subscribe(observer)
            viewModel.disposables.add(observer)
        }
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.toast_rate_success, fragment.getViewModel().movieDetailLiveData.value?.movieName ?: "anime"), Toast.LENGTH_SHORT).show()
    }
}
