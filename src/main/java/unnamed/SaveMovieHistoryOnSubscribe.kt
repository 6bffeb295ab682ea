/*
 * Writes one movie history entry through the repository's DAO and reports the outcome through an
 * Rx emitter.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Saves the movie history, replacing the movie's earlier row.
 */
class SaveMovieHistoryOnSubscribe(val db: LibraryRepository, val history: MovieHistory) : ObservableOnSubscribe<Result<Boolean>> {
    override fun subscribe(emitter: ObservableEmitter<Result<Boolean>>) {
        try {
            // Any insert that returns is reported as true, and the returned value is never read. A
            // throw skips onNext and goes to onError.
            db.movieHistoryDao.insert(history)
            emitter.onNext(Result(true, null))
            emitter.onComplete()
        } catch (error: Throwable) {
            emitter.onError(error)
        }
    }
}
