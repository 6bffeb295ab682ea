// Stands in for the Cast framework's CastStateListener (4 is CONNECTED).
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
