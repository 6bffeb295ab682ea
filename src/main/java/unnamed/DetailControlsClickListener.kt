/*
 * Handles clicks on the detail screen's player controls, choosing what to do from an integer code
 * set at construction. The codes toggle the volume seek bar, switch the player between fill and
 * fit resize modes, change what is watched, flip or lock screen orientation, go back, or start
 * fetching the download page. It reads and changes views and state held by the DetailFragment, its
 * activity and its view model, so the fragment's views must exist when a click arrives.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.mainapp.main.detail.DetailFragment
import kotlinx.android.synthetic.main.fragment_detail.*

class DetailControlsClickListener(private val action: Int, private val fragment: DetailFragment) : View.OnClickListener {
    // Dispatches on the action code fixed at construction; any code outside 0 to 7 throws.
    override fun onClick(view: View?) {
        when (action) {
            0 -> { // showSeekbar
                val volumeSeekBar = fragment.exo_player.findViewById<SeekBar>(R.id.seekbar_change_volume)
                // The flag passed is whether the volume seek bar was visible before the click.
                CropImage.x(volumeSeekBar, volumeSeekBar.visibility == View.VISIBLE)

                // setup seekbar
                fragment.audioManager?.let {
                    // The bar mirrors the music stream's volume and range; without an audio
                    // manager it keeps its old values.
                    volumeSeekBar.progress = it.getStreamVolume(AudioManager.STREAM_MUSIC)
                    fragment.exo_player.findViewById<SeekBar>(R.id.seekbar_change_volume).max = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                }
            }
            1 -> { // showFullscreen
                // Any mode other than fill, such as zoom, switches to fill; only fill goes back to
                // fit.
                if (fragment.exo_player.resizeMode != AspectRatioFrameLayout.RESIZE_MODE_FILL)
                    fragment.exo_player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL)
                else
                    fragment.exo_player.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
            }
            2 -> // onChangeWatchToClicked
                fragment.onChangeWatchToClicked()
            // Codes 2 and 3 lead to the same handler.
            3 -> // onChangeWatchToClicked
                fragment.onChangeWatchToClicked()
            4 -> { // setDynamicOrientation
                fragment.mainActivity?.let {
                    // Portrait flips to sensor landscape; any other orientation, including user
                    // landscape, goes to portrait.
                    fragment.setScreenOrientation(if (it.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                }
            }
            5 -> { // setLockScreen
                fragment.mainActivity?.let {
                    // Only sensor landscape gets locked; any other orientation, portrait included,
                    // is set to sensor landscape with the open-lock icon.
                    if (it.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                        it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                        fragment.exo_player.findViewById<ImageView>(R.id.btn_lock_screen).setImageResource(R.drawable.ic_lock_24)
                    } else {
                        it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        fragment.exo_player.findViewById<ImageView>(R.id.btn_lock_screen).setImageResource(R.drawable.ic_lock_open_24)
                    }
                }
            }
            6 -> { // backToPrevious
                fragment.mainActivity?.onBackPressed()
            }
            7 -> { // startDownload
                // The request needs canDownload to pass and a non-blank download page URL;
                // otherwise the click does nothing.
                if (fragment.canDownload()) {
                    fragment.viewModel.previousServer?.downloadPageUrl?.let {
                        if (it.isNotBlank()) {
                            CropImage.v(fragment.exo_player.findViewById<ImageView>(R.id.btn_download))
                            CropImage.X(fragment.exo_player.findViewById<ProgressBar>(R.id.download_progressing))

                            val viewModel = fragment.viewModel
                            val userAgent = fragment.appConfigViewModel.userAgent
                            // The fetching flag and user agent are stored on the view model before
                            // the request starts.
                            viewModel.isFetchingDownload = true
                            viewModel.userAgent = userAgent
                            // The subscription joins the model's composite disposable, so it can
                            // be disposed along with its other subscriptions.
                            viewModel.previousServer?.downloadPageUrl?.let { downloadPageUrl ->
                                viewModel.compositeDisposable.add(
                                        viewModel.movieRepository.getDownloadPageHtml(downloadPageUrl, userAgent)
                                                .subscribeWith(viewModel.DownloadPageHtmlObserver())
                                )
                            }
                        }
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
