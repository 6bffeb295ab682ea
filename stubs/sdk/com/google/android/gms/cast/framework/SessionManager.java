// Stands in for the Cast framework's SessionManager: it holds the app's one session. Starting it on a
// route connects it to that device: on the main looper, the session listeners get starting and
// started, then the cast-state listeners CONNECTED. Ending it (the expanded controller's "Stop
// casting") tells the listeners ending while it is still connected, disconnects it, then tells them
// ended and the cast-state listeners NOT_CONNECTED.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class SessionManager {
    static final int CAST_STATE_NOT_CONNECTED = 1;
    static final int CAST_STATE_CONNECTED = 4;

    private final Set<SessionManagerListener<?>> listeners = new LinkedHashSet<>();
    final Set<CastStateListener> stateListeners = new LinkedHashSet<>();
    private final CastSession session;

    SessionManager(Context context) {
        session = new CastSession(context, this);
    }

    public CastSession getCurrentCastSession() {
        return session;
    }

    public <T> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        // sessionClass is ignored, so every listener hears every session; the framework delivers
        // only sessions of that class.
        listeners.add(listener);
    }

    public <T> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    @SuppressWarnings("unchecked")
    void start(CastSession session, Bundle routeInfo) {
        String deviceName = routeInfo.getString("CAST_INTENT_TO_CAST_DEVICE_NAME_KEY");
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SessionManagerListener<?> listener : new ArrayList<>(listeners)) ((SessionManagerListener<CastSession>) listener).onSessionStarting(session);
            session.connect(deviceName);
            String sessionId = UUID.randomUUID().toString();
            for (SessionManagerListener<?> listener : new ArrayList<>(listeners)) ((SessionManagerListener<CastSession>) listener).onSessionStarted(session, sessionId);
            // Skips CONNECTING (3), which the framework reports while a session starts.
            for (CastStateListener listener : new ArrayList<>(stateListeners)) listener.onCastStateChanged(CAST_STATE_CONNECTED);
        });
    }

    /**
     * Takes no stopCasting flag, unlike the framework's endCurrentSession(boolean).
     */
    @SuppressWarnings("unchecked")
    public void endCurrentSession() {
        if (!session.isConnected()) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SessionManagerListener<?> listener : new ArrayList<>(listeners)) ((SessionManagerListener<CastSession>) listener).onSessionEnding(session);
            session.disconnect();
            for (SessionManagerListener<?> listener : new ArrayList<>(listeners)) ((SessionManagerListener<CastSession>) listener).onSessionEnded(session, 0);
            for (CastStateListener listener : new ArrayList<>(stateListeners)) listener.onCastStateChanged(CAST_STATE_NOT_CONNECTED);
        });
    }
}
