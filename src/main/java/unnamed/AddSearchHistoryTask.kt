/*
 * Stores a search keyword through the search history dao on subscription, emitting a single
 * Result(true, null) and completing on success.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Inserts a new search keyword; a keyword already stored goes to onError.
 */
class AddSearchHistoryTask(val db: LibraryRepository, val history: SearchHistory) : ObservableOnSubscribe<Result<Boolean>> {
    override fun subscribe(emitter: ObservableEmitter<Result<Boolean>>) {
        try {
            // Runs on the thread that subscribes, so the caller's subscribeOn decides where the
            // insert happens.
            db.searchHistoryDao.insert(history)
            emitter.onNext(Result(true, null))
            emitter.onComplete()
        } catch (error: Throwable) {
            emitter.onError(error)
        }
    }
}
