/*
 * Updates a stored search keyword through SearchHistoryDao.update and reports the outcome over an
 * Rx emitter.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Writes the keyword's new time; true when its row changed.
 */
class UpdateSearchHistoryTask(val db: LibraryRepository, val history: SearchHistory) : ObservableOnSubscribe<Result<Boolean>> {
    override fun subscribe(emitter: ObservableEmitter<Result<Boolean>>) {
        try {
            // Room's update matches the row by primary key and returns the number of rows changed.
            // A result of 0 gives false, and a throw goes to onError.
            emitter.onNext(Result(db.searchHistoryDao.update(history) > 0, null))
            emitter.onComplete()
        } catch (error: Throwable) {
            emitter.onError(error)
        }
    }
}
