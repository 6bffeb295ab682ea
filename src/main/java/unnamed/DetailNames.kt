/*
 * Gives the detail screen its aliases and the page-change callback interface. It also supplies an
 * observer that drops vote, report and like answers, errors included.
 */
package unnamed

import com.pririvio.base.api.model.Error
import com.pririvio.base.datahandling.ResultObserver

// The names the detail screen's files use for things that exist under other names.
typealias SuggestAdapter = MovieAdapter
typealias PageAdapter = EpisodeAdapter

/** The answer to a vote, a report or a like changes nothing on screen. */
class VoteOrReportObserver : ResultObserver<Any>() {
    override fun onSuccess(success: Any) {}

    override fun onError(error: Error) {}
}

interface PlaybackCallback {
    fun onPageChanged(index: Int)
}
