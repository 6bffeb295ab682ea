/*
 * A view model holding one Boolean LiveData, readyState, which has no value until one is posted.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

/** The web player's view model: readyState turns true ten minutes after the page opens. */
class IframeViewModel : BaseViewModel() {
    val readyState = MutableLiveData<Boolean>()
}
