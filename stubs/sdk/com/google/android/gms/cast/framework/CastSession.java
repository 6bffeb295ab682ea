// Stands in for the Cast framework's CastSession. The app's one session: its remote's startSession connects it to the device that the route extras
// name, through the session manager, and ending it disconnects it.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.util.Log;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import unnamed.RemoteSession;

public final class CastSession {
    /**
     * Not part of the framework's CastSession.
     */
    public static final Logger logger = new Logger("CastSession");

    private final Context context;
    private final RemoteSession remote;
    private String deviceName;
    private RemoteMediaClient client;

    CastSession(Context context, SessionManager manager) {
        this.context = context;
        this.remote = routeInfo -> manager.start(this, routeInfo);
    }

    /** Connected to the named device, with a new media client. */
    void connect(String deviceName) {
        this.deviceName = deviceName;
        client = new RemoteMediaClient();
    }

    /** No longer connected: no device and no media client. */
    void disconnect() {
        deviceName = null;
        client = null;
    }

    public Context getContext() {
        return context;
    }

    public RemoteSession getRemote() {
        return remote;
    }

    /**
     * The framework's CastSession gives its device through getCastDevice, not a name.
     */
    public String getDeviceName() {
        return deviceName;
    }

    public boolean isConnected() {
        return client != null;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return client;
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
