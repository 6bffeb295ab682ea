/*
 * Looks up one favourite row while subscribing, emits it once in a Result with no error, and
 * completes. A database error thrown there goes to onError instead of onNext.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits the favourite with the given movie id; the data is null when it is not a favourite.
 */
class FavoriteByIdOnSubscribe(val db: LibraryRepository, val id: Int) : ObservableOnSubscribe<Result<FavoriteMovie>> {
    override fun subscribe(emitter: ObservableEmitter<Result<FavoriteMovie>>) {
        try {
            emitter.onNext(Result(db.userFavoriteDao.findById(id), null))
            emitter.onComplete()
        } catch (error: Throwable) {
            emitter.onError(error)
        }
    }
}
