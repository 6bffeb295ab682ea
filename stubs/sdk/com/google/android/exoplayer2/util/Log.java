// Stands in for ExoPlayer 2's Log: hands on to android.util.Log.
package com.google.android.exoplayer2.util;

public final class Log {
    private Log() {}

    public static void w(String tag, String message) {
        // Always forwarded; ExoPlayer's Log filters by log level.
        android.util.Log.w(tag, message);
    }
}
