/*
 * Collects the favorite, history, follow and search DAOs behind one repository, and exposes reads
 * as Rx streams.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.Observable

class LibraryRepository(
    val userFavoriteDao: FavoriteDao,
    val seriesHistoryDao: SeriesHistoryDao,
    val movieHistoryDao: MovieHistoryDao,
    val followDao: FollowDao,
    val searchHistoryDao: SearchHistoryDao,
    val rxSchedulers: RxSchedulers
) {
    val schedulers: RxSchedulers get() = rxSchedulers

    fun getAllMovieHistory(): Observable<Result<List<MovieHistory>>> {
        // Reads all movie history once on the background scheduler and emits it in a Result with a
        // null second value, then completes. Anything the DAO throws becomes onError. Results
        // arrive on the main thread.
        return Observable.create<Result<List<MovieHistory>>> { emitter ->
            try {
                emitter.onNext(Result(movieHistoryDao.getAll(), null))
                emitter.onComplete()
            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }.subscribeOn(rxSchedulers.background())
            .observeOn(rxSchedulers.androidMainThread())
    }
}
