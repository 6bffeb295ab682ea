/*
 * On subscription, reads one SeriesHistory row by movie id and passes it down an Rx emitter
 * wrapped in a Result.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits the [SeriesHistory] with the given id from the local database as a [Result].
 */
class SeriesHistoryByIdOnSubscribe(val dataSource: LibraryRepository, val id: Int) :
    ObservableOnSubscribe<Result<SeriesHistory>> {

    /**
     * Emits exactly one Result and then completes. Any throwable from the database read goes to
     * onError instead.
     */
    override fun subscribe(emitter: ObservableEmitter<Result<SeriesHistory>>) {
        try {
            // getSeriesHistory returns null when no row has this movie_id. That null goes into the
            // Result rather than failing, so subscribers must check it.
            val seriesHistory = Result(dataSource.seriesHistoryDao.getSeriesHistory(id), null)
            emitter.onNext(seriesHistory)
            emitter.onComplete()
        } catch (error: Throwable) {
            emitter.onError(error)
        }
    }
}
