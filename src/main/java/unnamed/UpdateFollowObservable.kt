/*
 * Updates one follow entry through the follow DAO and reports the outcome over an Rx emitter.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Writes the changed follow flag; true when a row changed.
 */
class UpdateFollowObservable(val db: LibraryRepository, val followData: FollowData) : ObservableOnSubscribe<Result<Boolean>> {
    override fun subscribe(emitter: ObservableEmitter<Result<Boolean>>) {
        try {
            // updateFollow's count becomes the flag: above 0 gives true and 0 gives false. A throw
            // skips onNext and goes to onError.
            emitter.onNext(Result(db.followDao.updateFollow(followData) > 0, null))
            emitter.onComplete()
        } catch (error: Throwable) {
            emitter.onError(error)
        }
    }
}
