package unnamed

import android.view.View
import com.theartofdev.edmodo.cropper.CropImage

/**
 * What a player is doing. The players switch on the ordinals: 0 and 1 toggle play and pause,
 * 4 restarts from the beginning.
 */
enum class PlayerState { PLAYING, PAUSED, BUFFERING, IDLE, ENDED }

/** Where the media plays: on the phone (ordinal 0) or on a cast device (1). */
enum class PlaybackLocation { LOCAL, REMOTE }

/** Shows the view when [visible] is true, else hides it (GONE). */
fun View.show(visible: Boolean) = CropImage.x(this, !visible)
