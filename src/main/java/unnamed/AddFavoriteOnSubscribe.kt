package unnamed

import com.pririvio.base.datahandling.Result

class AddFavoriteOnSubscribe(
  val repository: LibraryRepository,
  val favoriteMovie: FavoriteMovie
) : s66<Result<Boolean>> {
  override fun subscribe(emitter: r66<Result<Boolean>>) {
    // If the save throws, the error goes to e and onNext is never called.
    val result = try {
      repository.userFavoriteDao.save(favoriteMovie)
      Result(true, null)
    } catch (e: Throwable) {
      emitter.e(e)
      return
    }

    // An error thrown while emitting is also passed to e.
    try {
      emitter.onNext(result)
      emitter.c()
    } catch (e: Throwable) {
      emitter.e(e)
    }
  }

}
