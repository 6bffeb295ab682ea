/*
 * Mirrors ExoPlayer events onto a PlayerActivity: each state change sets the activity's
 * playerState and passes the loading bar and the play and pause buttons to CropImage.v or
 * CropImage.X. Views are looked up through findCachedViewById on every event, and the buttons are
 * found inside the exo_player PlayerView, so those ids must exist in the activity's layout or the
 * casts throw. On READY the chosen state depends on the activity's playbackLocation and, for local
 * playback, on the player's own playWhenReady.
 */
package unnamed

import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.mainapp.main.player.PlayerActivity

class PlayerStateListener(val activity: PlayerActivity) : Player.EventListener {
    /**
     * An error leaves playerState unchanged; it passes the player view and loading bar to
     * CropImage.v and the error text to CropImage.X.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        CropImage.v(activity.findCachedViewById(ViewIds.exo_player) as PlayerView)
        CropImage.X(activity.findCachedViewById(ViewIds.tv_error_load_video) as TextView)
        CropImage.v(activity.findCachedViewById(ViewIds.loading_video) as ProgressBar)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            // IDLE only records the state and leaves every view as it was.
            Player.STATE_IDLE -> activity.playerState = PlayerState.IDLE
            Player.STATE_BUFFERING -> {
                activity.playerState = PlayerState.BUFFERING
                CropImage.X(activity.findCachedViewById(ViewIds.loading_video) as ProgressBar)
            }
            Player.STATE_READY -> {
                CropImage.v(activity.findCachedViewById(ViewIds.loading_video) as ProgressBar)
                // playbackLocation is where the media plays: on the phone the buttons follow the
                // local player, while casting they show it paused.
                when (activity.playbackLocation) {
                    PlaybackLocation.LOCAL -> {
                        // Reads the player's flag, not the callback's playWhenReady argument; a
                        // null player counts as not playing and gives PAUSED.
                        if (activity.player?.playWhenReady == true) {
                            CropImage.v((activity.findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageButton>(ViewIds.btn_exo_play))
                            CropImage.X((activity.findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageButton>(ViewIds.btn_exo_pause))
                            activity.playerState = PlayerState.PLAYING
                        } else {
                            CropImage.X((activity.findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageButton>(ViewIds.btn_exo_play))
                            CropImage.v((activity.findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageButton>(ViewIds.btn_exo_pause))
                            activity.playerState = PlayerState.PAUSED
                        }
                    }
                    // Remote playback is always recorded as PAUSED whatever playWhenReady says,
                    // and the buttons get the same calls as a local pause.
                    PlaybackLocation.REMOTE -> {
                        activity.playerState = PlayerState.PAUSED
                        CropImage.X((activity.findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageButton>(ViewIds.btn_exo_play))
                        CropImage.v((activity.findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageButton>(ViewIds.btn_exo_pause))
                    }
                }
            }
            // ENDED handles the buttons like a pause, play to CropImage.X and pause to
            // CropImage.v, but records ENDED.
            Player.STATE_ENDED -> {
                CropImage.X((activity.findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageButton>(ViewIds.btn_exo_play))
                CropImage.v((activity.findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageButton>(ViewIds.btn_exo_pause))
                activity.playerState = PlayerState.ENDED
            }
        }
    }

}
