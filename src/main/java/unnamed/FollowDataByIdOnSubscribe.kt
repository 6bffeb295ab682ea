/*
 * Reads one follow row by movie id while subscribing, emits it once in a Result with no error, and
 * completes. A database error thrown there reaches onError instead.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits the follow record of the given movie id; the data is null when there is none.
 */
class FollowDataByIdOnSubscribe(val db: LibraryRepository, val id: Int) : ObservableOnSubscribe<Result<FollowData>> {
    override fun subscribe(emitter: ObservableEmitter<Result<FollowData>>) {
        try {
            emitter.onNext(Result(db.followDao.findFollowById(id), null))
            emitter.onComplete()
        } catch (error: Throwable) {
            emitter.onError(error)
        }
    }
}
