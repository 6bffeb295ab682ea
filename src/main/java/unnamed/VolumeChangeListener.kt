/*
 * Sets the music stream volume from the seek bar's progress with no flags, whether or not the user
 * made the change, and does nothing if the player has no AudioManager.
 */
package unnamed

import android.media.AudioManager
import android.widget.SeekBar

import com.pririvio.mainapp.main.player.PlayerActivity

class VolumeChangeListener(private val activity: PlayerActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        activity.audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
