/*
 * Applies the playback speed chosen in the player's speed spinner: the selected string is
 * converted by CropImage.r, wrapped in PlaybackParameters and set on the player.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.ui.PlayerView
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.mainapp.main.player.PlayerActivity

class SpeedSelectionListener(private val activity: PlayerActivity) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner is looked up again through the player view on every selection instead of
        // using parent.
        val playerView = activity.findViewById<PlayerView>(R.id.exo_player)
        val speedSpinner: Spinner = playerView.findViewById(R.id.speed_spinner)
        // Each later step stops on null, so a missing item or a null player leaves the speed as it
        // was.
        val selectedSpeed = speedSpinner.selectedItem as String?
        selectedSpeed?.let { CropImage.r(it) }?.let { PlaybackParameters(it) }?.let { activity.player?.setPlaybackParameters(it) }
    }

    /**
     * Without a selection the current playback speed stays unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
