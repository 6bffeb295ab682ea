package unnamed

import com.pririvio.base.datahandling.Result

class ResultObservable (val repository: LibraryRepository, val request: SeriesHistory) : EmitterSource<Result<Boolean>> {
    override fun subscribe(emitter: Emitter<Result<Boolean>>) {
        // On success emits one Result and completes; any throwable, including Errors, goes to
        // onError instead.
        try {
            repository.seriesHistoryDao.insert(request)
            emitter.onNext(Result(true, null))
            emitter.onComplete()
        } catch (exception: Throwable) {
            emitter.onError(exception)
        }

    }

    companion object {
        /** Observable.create, as FavoritesFragment calls it through this name. */
        fun <T> create(source: EmitterSource<T>): Observable<T> = Observable.create(source)
    }
}
