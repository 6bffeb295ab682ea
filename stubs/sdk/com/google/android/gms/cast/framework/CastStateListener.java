// Stands in for the Cast framework's CastStateListener (1 is NOT_CONNECTED, 4 CONNECTED).
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
