/*
 * Inserts the follow record when subscribed, then emits Result(true, null) and completes.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Inserts the follow record; a second record for the same movie goes to onError.
 */
class AddFollowDataOnSubscribe(val db: LibraryRepository, val followData: FollowData) : ObservableOnSubscribe<Result<Boolean>> {
    override fun subscribe(emitter: ObservableEmitter<Result<Boolean>>) {
        // One try covers the insert and both emissions, so a throw from any of them reaches
        // onError.
        try {
            db.followDao.insertFollow(followData)
            emitter.onNext(Result(true, null))
            emitter.onComplete()
        } catch (error: Throwable) {
            emitter.onError(error)
        }
    }
}
