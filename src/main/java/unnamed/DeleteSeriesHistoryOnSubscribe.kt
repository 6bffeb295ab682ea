/*
 * Deletes one series history row while subscribing, on the subscribing thread, then emits a single
 * Result saying whether anything was removed and completes.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class DeleteSeriesHistoryOnSubscribe(private val dao: LibraryRepository, private val query: SeriesHistory) : ObservableOnSubscribe<Result<Boolean>> {
    override fun subscribe(emitter: ObservableEmitter<Result<Boolean>>) {
        try {
            // True when the row was removed; a failing delete goes to onError instead.
            val removed = dao.seriesHistoryDao.delete(query) > 0
            // A delete that matches no row counts 0, so the data is false rather than an error.
            emitter.onNext(Result(removed, null))
            emitter.onComplete()
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }
}
