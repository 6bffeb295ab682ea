// Stands in for the Cast framework's CastSession (a is the shrunk isConnected, e the media client).
// No device is ever found, so no session is made.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.util.Log;
import unnamed.CastQueueController;
import unnamed.RemoteSession;

public final class CastSession {
    public static final Logger logger = new Logger("CastSession");

    private final Context context;
    private final RemoteSession remote;

    private CastSession(Context context, RemoteSession remote) {
        this.context = context;
        this.remote = remote;
    }

    public Context getContext() {
        return context;
    }

    public RemoteSession getRemote() {
        return remote;
    }

    public boolean a() {
        return false;
    }

    public CastQueueController e() {
        return null;
    }

    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public boolean isLoggable() {
            return Log.isLoggable(tag, Log.DEBUG);
        }

        public void log(String format, Object... args) {
            Log.d(tag, String.format(format, args));
        }
    }
}
