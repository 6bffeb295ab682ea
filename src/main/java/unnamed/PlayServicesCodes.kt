/*
 * Decides from a Play services availability result code whether the user must go to the store; any
 * other code, success included, gives false.
 */
package unnamed

import com.google.android.gms.common.ConnectionResult

object PlayServicesCodes {
    /** Missing, outdated or disabled Play services must be installed or updated from the store. */
    fun isInstallRequired(resultCode: Int) = resultCode == ConnectionResult.SERVICE_MISSING ||
        resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
        resultCode == ConnectionResult.SERVICE_DISABLED
}
