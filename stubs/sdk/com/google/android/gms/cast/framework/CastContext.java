// Stands in for the Cast framework's CastContext (f is the shrunk getSharedInstance, d the session
// manager, a/g add and remove cast-state listeners, which are kept and never called: no device here).
// Like the framework, the shared instance takes its options from the manifest's options provider.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CastContext {
    private static CastContext instance;

    private final SessionManager sessionManager = new SessionManager();
    private final Set<CastStateListener> stateListeners = new LinkedHashSet<>();

    private final CastOptions options;

    private CastContext(CastOptions options) {
        this.options = options;
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) instance = new CastContext(optionsOf(context.getApplicationContext()));
        return instance;
    }

    private static CastOptions optionsOf(Context context) {
        try {
            String provider = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
            return ((OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance()).b(context);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException | NullPointerException e) {
            throw new IllegalStateException("Failed to initialize CastContext", e);
        }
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
