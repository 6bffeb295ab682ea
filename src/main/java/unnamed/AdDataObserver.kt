/*
 * Hands each non-null ad data value to the activity's initAds; null values are dropped, and every
 * later value calls initAds again.
 */
package unnamed

import androidx.lifecycle.Observer
import com.pririvio.base.api.model.AdData
import com.pririvio.mainapp.main.MainActivity

/**
 * Starts the ad networks once the app config has brought the ad data.
 */
class AdDataObserver(private val activity: MainActivity) : Observer<AdData> {
    override fun onChanged(adData: AdData?) {
        adData ?: return
        activity.initAds(adData)
    }
}
