// Stands in for Google Cast's LaunchOptions (only the relaunch-if-running flag).
package com.google.android.gms.cast;

public final class LaunchOptions {
    private boolean relaunchIfRunning;

    public boolean getRelaunchIfRunning() {
        return relaunchIfRunning;
    }

    public void setRelaunchIfRunning(boolean relaunchIfRunning) {
        this.relaunchIfRunning = relaunchIfRunning;
    }
}
