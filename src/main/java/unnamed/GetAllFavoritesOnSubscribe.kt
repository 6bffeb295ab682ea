/*
 * Reads the whole favorite table while subscribing, emits it once and completes, and an empty
 * table gives an empty list. Because the Result type is a wildcard,
 * FavoritesViewModel.AllFavoritesObserver casts the data back to a list.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class GetAllFavoritesOnSubscribe(
    private val source: LibraryRepository
) : ObservableOnSubscribe<Result<*>> {
    override fun subscribe(emitter: ObservableEmitter<Result<*>>) {
        // Any failure while reading favorites goes to the emitter as an error instead of
        // propagating.
        try {
            val list = source.userFavoriteDao.getAll()
            // On success the error slot is always null.
            emitter.onNext(Result(list, null))
            emitter.onComplete()
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }
}
