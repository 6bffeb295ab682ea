/*
 * Smooth-scrolls the adapter's recycler view to one position when run.
 */
package unnamed

class ScrollToPositionRunnable(private val adapter: EpisodeAdapter, private val position: Int) : Runnable {
    override fun run() {
        adapter.recyclerView.smoothScrollToPosition(position)
    }

}
