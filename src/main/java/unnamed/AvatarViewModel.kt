/*
 * Exposes avatar data to screens through two LiveData fields and supplies inner ResultObserver
 * subclasses that fill them. The avatar-list observer posts each list it receives, and the
 * shop-avatar observer posts its shop data. Every error callback here does nothing. The select and
 * upload observers inherit the base success observer, which ignores both outcomes.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.pririvio.base.api.model.AvatarData
import com.pririvio.base.api.model.Error
import com.pririvio.base.api.model.ShopAvatarData
import com.pririvio.base.api.model.SuccessResponse
import com.pririvio.base.datahandling.ResultObserver

internal class AvatarViewModel(val movieRepository: MovieRepository) : BaseViewModel() {
    val shopAvatarLiveData = MutableLiveData<ShopAvatarData>()

    val avatarListLiveData = MutableLiveData<List<AvatarData>>()

    open inner class SuccessObserver : ResultObserver<SuccessResponse>() {
        override fun onSuccess(success: SuccessResponse) {}

        override fun onError(err: Error) {}
    }

    inner class AvatarListObserver : ResultObserver<List<AvatarData>>() {
        override fun onSuccess(data: List<AvatarData>) {
            // postValue may be called off the main thread; if several lists arrive before
            // dispatch, observers see only the last one.
            avatarListLiveData.postValue(data)
        }

        override fun onError(err: Error) {}
    }

    inner class SelectObserver : SuccessObserver()

    inner class UploadAvatarObserver : SuccessObserver()

    inner class ShopAvatarObserver : ResultObserver<ShopAvatarData>() {
        override fun onSuccess(data: ShopAvatarData) {
            shopAvatarLiveData.postValue(data)
        }

        override fun onError(err: Error) {}
    }
}
