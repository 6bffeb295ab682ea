// Stands in for the Cast framework's SessionManager: no device is found, so there is never a current
// session (c()); listeners are kept (a() adds, e() removes) and never called.
package com.google.android.gms.cast.framework;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SessionManager {
    private final Set<SessionManagerListener<?>> listeners = new LinkedHashSet<>();

    SessionManager() {}

    public CastSession c() {
        return null;
    }

    public <T> void a(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add(listener);
    }

    public <T> void e(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }
}
