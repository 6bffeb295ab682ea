/*
 * When an observer subscribes, runs the seriesHistoryDao.getLatest query, emits its row in a
 * Result with a null error and completes; an exception from the query goes to onError instead.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits the series watched last; the data is null when there is no series history.
 */
class LatestHistoryEmitter(val db: LibraryRepository) : ObservableOnSubscribe<Result<SeriesHistory>> {
    override fun subscribe(emitter: ObservableEmitter<Result<SeriesHistory>>) {
        try {
            emitter.onNext(Result(db.seriesHistoryDao.getLatest(), null))
            emitter.onComplete()
        } catch (error: Throwable) {
            emitter.onError(error)
        }
    }
}
