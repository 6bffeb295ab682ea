/*
 * As a Runnable, it defers a smooth scroll of the adapter's RecyclerView to position until it is
 * run.
 */
package unnamed

/** Scrolls the episode rows to the row (two episodes a row) that holds the episode now playing. */
internal class EpisodeGroupScrollRunnable(private val adapter: DownloadEpisodeAdapter, private val position: Int) : Runnable {
    override fun run() {
        adapter.recyclerView.smoothScrollToPosition(position)
    }
}
