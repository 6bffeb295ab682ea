/*
 * Checks Google Play services synchronously through GoogleApiAvailability and reports the outcome
 * through a two-way callback.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Checks Google Play services once and tells the callback the result; nothing when they are available.
 */
object GooglePlayServices {
    interface Callback {
        fun onResult(resultCode: Int, resultIntent: Intent?)
        fun onNone()
    }

    fun register(activity: Activity, callback: Callback) {
        val resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
        // The check runs fresh on every call. Any code but SUCCESS, SERVICE_MISSING for example,
        // goes to onResult, and the intent passed there is always null.
        if (resultCode == ConnectionResult.SUCCESS) callback.onNone() else callback.onResult(resultCode, null)
    }
}
