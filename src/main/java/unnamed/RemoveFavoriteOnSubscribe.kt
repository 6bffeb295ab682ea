/*
 * Deletes one favourite movie row and reports through an Rx emitter whether anything was removed.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class RemoveFavoriteOnSubscribe(val repository: LibraryRepository, val favoriteMovie : FavoriteMovie) : ObservableOnSubscribe<Result<Boolean>> {
  override fun subscribe(emitter: ObservableEmitter<Result<Boolean>>) {
    // Emits true only if a row was deleted; any failure goes to onError.
    try {
      // The delete count decides the flag: a result of 0 gives Result(false) rather than an error.
      val delete2 = repository.userFavoriteDao.delete(favoriteMovie)
      emitter.onNext(Result<Boolean>(delete2 > 0, null))
      emitter.onComplete()
    } catch (e: Throwable) {
      emitter.onError(e)
    }
  }
}
