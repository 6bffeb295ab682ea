/*
 * Observer whose reaction depends on a numeric type fixed at construction, with owner cast to the
 * fragment that type expects. Type 0 builds a report text from device maker, model, SDK level, IP
 * geolocation data and the error message. It sends that report through the DetailFragment view
 * model. Any type other than 0, 1 or 2 throws NullPointerException on each change.
 */
package unnamed

import android.os.Build
import androidx.lifecycle.Observer
import com.pririvio.base.api.model.Error
import com.pririvio.mainapp.main.detail.DetailFragment
import com.pririvio.mainapp.main.profile.ProfileFragment

// type 0 reports a token error for the current server, type 1 shows the error to the user, type 2 shows it on the profile
class ErrorObserver<T>(type : Int, owner : Any) : Observer<T> {
    /**
     * Fixes type 2 for a profile fragment.
     */
    constructor(profile : ProfileFragment) : this(2, profile)
    val type = type
    val owner = owner
    override fun onChanged(v : T) {
        when (type) {
            0 -> {
                // No null check here, so a null value fails this cast.
                val error = v as Error
                val viewModel = DetailFragment.viewModelOf(owner as DetailFragment)
                // If previousServer or its title is null, toString yields the text "null" as the
                // server title.
                val serverTitle = (owner as DetailFragment).getViewModel().previousServer?.title.toString()
                val cause = "Phone info: ${Build.MANUFACTURER.toUpperCase()}-${Build.MODEL.toUpperCase()}: Android ${Build.VERSION.SDK_INT} \nIPGeolocation data: ${(owner as DetailFragment).appConfigViewModel.ipGeolocationLiveData.value} \nGetTokenError cause: ${error.message}"
                viewModel.reportMovie(serverTitle, cause, (owner as DetailFragment).appConfigViewModel.userAgent)
            }
            1 -> {
                (v as Error?)?.let {
                    (owner as DetailFragment).mainActivity?.showErrorDialog(it)
                }
            }
            2 -> (v as Error?)?.let { (owner as ProfileFragment).mainActivity?.showErrorDialog(it) }
            else -> throw NullPointerException()
        }
    }
}
