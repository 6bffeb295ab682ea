/*
 * Stores a series' viewing progress. SeriesHistoryDao inserts with REPLACE, so saving the same
 * movie_id again overwrites the earlier row instead of failing.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class SaveSeriesHistoryOnSubscribe (val repository: LibraryRepository, val request: SeriesHistory) : ObservableOnSubscribe<Result<Boolean>> {
    override fun subscribe(emitter: ObservableEmitter<Result<Boolean>>) {
        // On success emits one Result and completes; any throwable, including Errors, goes to
        // onError instead.
        try {
            // The insert's row id is ignored, so a successful write is always reported as true.
            repository.seriesHistoryDao.insert(request)
            emitter.onNext(Result(true, null))
            emitter.onComplete()
        } catch (exception: Throwable) {
            emitter.onError(exception)
        }

    }
}
