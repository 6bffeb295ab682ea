/*
 * Emits one Result that is true when the search-history count for the query is above zero, then
 * completes. Any throwable goes to onError instead.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class CountObservable(val db: LibraryRepository, val query: SearchHistory) : ObservableOnSubscribe<Result<Boolean>> {
	override fun subscribe(emitter: ObservableEmitter<Result<Boolean>>) {
		try {
			val items = db.searchHistoryDao.count(query)
			emitter.onNext(Result(items > 0, null))
			emitter.onComplete()
		} catch (e: Throwable) {
			emitter.onError(e)
		}
	}
}
