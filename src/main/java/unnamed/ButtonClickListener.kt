/*
 * Dispatches clicks on the full-screen player's controls by the action number fixed at
 * construction. Each action works on the PlayerView and on the PlayerActivity that owns it, and
 * numbers outside 0 to 6 do nothing.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.mainapp.main.player.PlayerActivity

/**
 * The full-screen player's buttons: 0 volume bar, 1 fill/fit, 2 and 3 play/pause, 4 back,
 * 5 orientation, 6 lock.
 */
class ButtonClickListener(private val action: Int, private val activity: PlayerActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Looked up through the activity's cached views on every click, so each action works on
        // the PlayerView present at that moment.
        val playerView = activity.findCachedViewById(ViewIds.exo_player) as PlayerView
        when (action) {
            0 -> {
                val volumeSeekBar = playerView.findViewById<SeekBar>(R.id.seekbar_change_volume)
                CropImage.x(volumeSeekBar, volumeSeekBar.visibility == View.VISIBLE)
                // The bar's range and position are reread from the music stream on each tap. With
                // no AudioManager the bar keeps its old values.
                activity.audioManager?.let {
                    volumeSeekBar.max = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                    volumeSeekBar.progress = it.getStreamVolume(AudioManager.STREAM_MUSIC)
                }
            }
            // Any mode other than fill, zoom for example, goes to fill, and fill goes back to fit.
            1 -> playerView.resizeMode =
                if (playerView.resizeMode != AspectRatioFrameLayout.RESIZE_MODE_FILL) AspectRatioFrameLayout.RESIZE_MODE_FILL
                else AspectRatioFrameLayout.RESIZE_MODE_FIT
            2, 3 -> activity.togglePlayback()
            4 -> activity.onBackPressed()
            5 -> activity.switchScreenOrientation()
            // Sensor landscape counts as unlocked, so a tap moves to user landscape and shows the
            // lock icon. Any other orientation switches back to sensor landscape with the
            // open-lock icon.
            6 -> if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                playerView.findViewById<ImageView>(R.id.btn_lock_screen).setImageResource(R.drawable.ic_lock_24)
            } else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                playerView.findViewById<ImageView>(R.id.btn_lock_screen).setImageResource(R.drawable.ic_lock_open_24)
            }
        }
    }
}
