package unnamed

import com.pririvio.base.datahandling.Result

class LibraryRepository(
    val userFavoriteDao: FavoriteDao2,
    val seriesHistoryDao: FavoriteDao,
    val movieHistoryDao: MovieHistoryDao,
    val followDao: FollowDao,
    val searchHistoryDao: WatchlistDao,
    val rxSchedulers: SettingsDao
) {
    val schedulers: SettingsDao get() = rxSchedulers

    val dao: FavoriteDao get() = seriesHistoryDao

    fun getAllMovieHistory() = getMovieHistory()

    fun getMovieHistory(): Observable<Result<List<MovieHistory>>> {
        // Emits one Result with all movie history and no error, then completes; any failure goes
        // to onError instead.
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
