/*
 * Updates one favourite movie through its DAO and reports the outcome over an Rx emitter.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Rewrites the stored favourite; true when a row changed.
 */
class UpdateFavoriteOnSubscribe(val db: LibraryRepository, val favoriteMovie: FavoriteMovie) : ObservableOnSubscribe<Result<Boolean>> {
    override fun subscribe(emitter: ObservableEmitter<Result<Boolean>>) {
        try {
            // The DAO's count of changed rows becomes the flag: 1 gives true and 0 gives false. A
            // throw skips onNext and goes to onError.
            emitter.onNext(Result(db.userFavoriteDao.update(favoriteMovie) > 0, null))
            emitter.onComplete()
        } catch (error: Throwable) {
            emitter.onError(error)
        }
    }
}
