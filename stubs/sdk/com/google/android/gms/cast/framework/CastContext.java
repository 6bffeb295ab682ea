// Stands in for the Cast framework's CastContext (f is the shrunk getSharedInstance, d the session
// manager, a/g add and remove cast-state listeners, which are kept and never called: no device here).
package com.google.android.gms.cast.framework;

import android.content.Context;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CastContext {
    private static CastContext instance;

    private final SessionManager sessionManager = new SessionManager();
    private final Set<CastStateListener> stateListeners = new LinkedHashSet<>();

    private CastContext() {}

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) instance = new CastContext();
        return instance;
    }

    public static CastContext f(Context context) {
        return getSharedInstance(context);
    }

    public SessionManager d() {
        return sessionManager;
    }

    public void a(CastStateListener listener) {
        stateListeners.add(listener);
    }

    public void g(CastStateListener listener) {
        stateListeners.remove(listener);
    }
}
