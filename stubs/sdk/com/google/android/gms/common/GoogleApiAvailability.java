// Stands in for play-services-base's GoogleApiAvailability: Google Play services always answer available.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /**
     * This always returns SUCCESS without looking at the device, while play-services checks the
     * installed Play services.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
