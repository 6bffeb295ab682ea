package unnamed

import com.pririvio.base.datahandling.Result

class HistorySaveSubscriber(
  val repository: LibraryRepository,
  val history: FavoriteMovie
) : s66<Result<Boolean>> {
  override fun subscribe(emitter: r66<Result<Boolean>>) {
    // If the save throws, the error goes to e and onNext is never called.
    val result = try {
      repository.userFavoriteDao.save(history)
      Result(true, null)
    } catch (e: Throwable) {
      (emitter as h86.a).e(e)
      return
    }

    val createEmitter = emitter as h86.a
    // An error thrown while emitting is also passed to e.
    try {
      createEmitter.onNext(result)
      createEmitter.c()
    } catch (e: Throwable) {
      (emitter as h86.a).e(e)
    }
  }

}

/** The name DetailClickListener gives this task. */
typealias AddFavoriteOnSubscribe = HistorySaveSubscriber
