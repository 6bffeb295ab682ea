package unnamed

import com.pririvio.base.datahandling.Result

class ResultEmitterSubscriber(
    private val source: LibraryRepository
) : EmitterSource<Result<*>> {
    override fun subscribe(emitter: Emitter<Result<*>>) {
        // Any failure while reading favorites goes to the emitter as an error instead of
        // propagating.
        try {
            val list = source.userFavoriteDao.getAll()
            // On success the error slot is always null.
            emitter.onNext(Result(list, null))
            emitter.onComplete()
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }
}
