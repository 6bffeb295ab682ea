/*
 * Pushes each non-null avatar list into the store fragment's adapter; nothing happens while the
 * list or the adapter is null.
 */
package unnamed

import androidx.lifecycle.Observer
import com.pririvio.base.api.model.AvatarData
import com.pririvio.mainapp.main.store.StoreFragment

class AvatarListLiveObserver(private val fragment: StoreFragment) : Observer<List<AvatarData>> {
    override fun onChanged(t: List<AvatarData>?) {
        t?.let { fragment.avatarAdapter?.setData(it) }
    }
}
