package unnamed

import com.pririvio.base.api.model.Error
import com.pririvio.base.datahandling.ResultObserver

// The names the detail screen's files use for things that exist under other names.
typealias SuggestAdapter = MovieAdapter
typealias PageAdapter = EpisodeAdapter
typealias LikeCommentObserver = VoteOrReportObserver

/** The answer to a vote, a report or a like changes nothing on screen. */
class VoteOrReportObserver : ResultObserver<Any>() {
    override fun onSuccess(success: Any) {}

    override fun onError(error: Error) {}
}

interface PlaybackCallback {
    fun onPageChanged(index: Int)
}

val AppConfigViewModel.ipGeolocation get() = ipGeolocationLiveData
val AppConfigViewModel.geolocationLiveData get() = ipGeolocationLiveData
val AppConfigViewModel.reportExtra get() = userAgent
val AppConfigViewModel.reportEmail get() = userAgent
fun AppConfigViewModel.userId() = userId


val CastSessionManager.isQueueEmpty get() = queueEmpty
val CastSessionManager.queueSize get() = getQueueSize()
