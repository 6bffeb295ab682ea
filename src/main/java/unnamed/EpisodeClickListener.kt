package unnamed

import android.view.View

class EpisodeClickListener(val adapter: EpisodeAdapter, val position: Int, val episode: Episode) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The adapter's selection is updated before the listener is told. Block 51-100 at position
        // 1 gives selectEpisode(51), then onEpisodeSelected(1, 51).
        adapter.selectEpisode(episode.start)
        adapter.listener?.onEpisodeSelected(position, episode.start)
    }
}
