/*
 * Chooses a stream type for the player from the URL's path extension.
 */
package unnamed

import android.net.Uri

/** The full-screen player's view model: the kind of stream a URL names. */
class PlayerViewModel : BaseViewModel() {

    /** HLS for a .m3u8 path, DASH for .mpd, else a plain (progressive) file. */
    fun getMediaType(url: String): StreamType {
        val path = Uri.parse(url).path.orEmpty().lowercase()
        return when {
            path.endsWith(".m3u8") -> StreamType.HLS
            path.endsWith(".mpd") -> StreamType.DASH
            else -> StreamType.NORMAL
        }
    }
}
