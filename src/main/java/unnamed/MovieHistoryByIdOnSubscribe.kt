/*
 * Looks up one movie's history row per subscription, emits it in a Result with a null error and
 * completes; a failing query goes to onError.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits the movie history of the given movie id; the data is null when there is none.
 */
class MovieHistoryByIdOnSubscribe(val db: LibraryRepository, val id: Int) : ObservableOnSubscribe<Result<MovieHistory>> {
    override fun subscribe(emitter: ObservableEmitter<Result<MovieHistory>>) {
        try {
            emitter.onNext(Result(db.movieHistoryDao.findById(id), null))
            emitter.onComplete()
        } catch (error: Throwable) {
            emitter.onError(error)
        }
    }
}
