// Stands in for the Cast framework's CastStateListener (never called here: no device is ever found).
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
