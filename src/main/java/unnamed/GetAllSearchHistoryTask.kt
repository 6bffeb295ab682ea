/*
 * Runs the search history query when subscribed, emits its list once in a Result and completes.
 * Errors thrown by the DAO reach onError, not the caller of subscribe.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits every saved search keyword, the latest first.
 */
class GetAllSearchHistoryTask(val db: LibraryRepository) : ObservableOnSubscribe<Result<List<SearchHistory>>> {
    override fun subscribe(emitter: ObservableEmitter<Result<List<SearchHistory>>>) {
        try {
            emitter.onNext(Result(db.searchHistoryDao.getAll(), null))
            emitter.onComplete()
        } catch (error: Throwable) {
            emitter.onError(error)
        }
    }
}
