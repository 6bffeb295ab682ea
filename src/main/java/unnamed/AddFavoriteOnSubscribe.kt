/*
 * Saves one favorite movie through the repository's user favorite dao at subscription time, on
 * whichever thread subscribes, and reports the outcome as a single Result(true, null) followed by
 * completion.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class AddFavoriteOnSubscribe(
  val repository: LibraryRepository,
  val favoriteMovie: FavoriteMovie
) : ObservableOnSubscribe<Result<Boolean>> {
  override fun subscribe(emitter: ObservableEmitter<Result<Boolean>>) {
    // If the save throws, the error goes to onError and onNext is never called.
    val result = try {
      repository.userFavoriteDao.save(favoriteMovie)
      Result(true, null)
    } catch (e: Throwable) {
      emitter.onError(e)
      return
    }

    // An error thrown while emitting is also passed to onError.
    try {
      emitter.onNext(result)
      // onComplete follows onNext only when onNext did not throw.
      emitter.onComplete()
    } catch (e: Throwable) {
      emitter.onError(e)
    }
  }

}
