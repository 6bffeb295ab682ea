/*
 * Forwards the tapped episode to the adapter's episodeClickListener. With no listener set, the tap
 * does nothing.
 */
package unnamed

import android.view.View

/** A tap on one slot (0 left, 1 right) of an episode row; index is the episode's list index. */
internal class EpisodeClickAction(
    val slot: Int,
    val index: Int,
    val adapter: DownloadEpisodeAdapter,
    val episode: DownloadEpisodeData
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.episodeClickListener?.onEpisodeClick(episode)
    }
}
