package unnamed

import com.pririvio.base.datahandling.Result

class ResultObservable<T> (val repository: LibraryRepository, val request: SeriesHistory) : EmitterSource {
    override fun subscribe(emitter: Emitter) {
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
}
