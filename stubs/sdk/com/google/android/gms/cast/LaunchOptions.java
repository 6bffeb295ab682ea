// Stands in for Google Cast's LaunchOptions (c is the shrunk relaunch-if-running flag).
package com.google.android.gms.cast;

public final class LaunchOptions {
    public boolean c;
}
