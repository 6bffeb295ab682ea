package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class HistorySaveSubscriber(
  val repository: LibraryRepository,
  val history: FavoriteMovie
) : ObservableOnSubscribe<Result<Boolean>> {
  override fun subscribe(emitter: ObservableEmitter<Result<Boolean>>) {
    // If the save throws, the error goes to onError and onNext is never called.
    val result = try {
      repository.userFavoriteDao.save(history)
      Result(true, null)
    } catch (e: Throwable) {
      (emitter as h86.a).onError(e)
      return
    }

    val createEmitter = emitter as h86.a
    // An error thrown while emitting is also passed to onError.
    try {
      createEmitter.onNext(result)
      createEmitter.onComplete()
    } catch (e: Throwable) {
      (emitter as h86.a).onError(e)
    }
  }

}

/** The name DetailClickListener gives this task. */
typealias AddFavoriteOnSubscribe = HistorySaveSubscriber
