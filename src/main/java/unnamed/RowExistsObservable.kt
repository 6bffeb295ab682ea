package unnamed

import com.pririvio.base.datahandling.Result

class RowExistsObservable<T>(private val dao: LibraryRepository, private val query: SeriesHistory) : EmitterSource {
    override fun subscribe(emitter: Emitter) {
        try {
            // A count above zero counts as present; a failing query goes to onError instead.
            val exists = dao.seriesHistoryDao.count(query) > 0
            emitter.onNext(Result(exists, null))
            emitter.onComplete()
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }
}
