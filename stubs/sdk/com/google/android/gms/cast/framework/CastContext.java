// Stands in for the Cast framework's CastContext: the session manager, and the cast-state listeners
// that the session manager calls. Like the framework, the application's shared instance takes its
// options from the manifest's options provider.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;

public final class CastContext {
    private static CastContext instance;

    private final Context application;
    private final SessionManager sessionManager;
    private final CastOptions options;

    private CastContext(Context application) {
        this.application = application;
        this.options = optionsOf(application);
        this.sessionManager = new SessionManager(application);
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        Context application = context.getApplicationContext();
        // Rebuilt whenever the application context changes, where the framework keeps its first
        // instance; its main-thread check is missing here.
        if (instance == null || instance.application != application) instance = new CastContext(application);
        return instance;
    }

    private static CastOptions optionsOf(Context context) {
        try {
            String provider = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
            return ((OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance()).getCastOptions(context);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException | NullPointerException e) {
            throw new IllegalStateException("Failed to initialize CastContext", e);
        }
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public void addCastStateListener(CastStateListener listener) {
        sessionManager.stateListeners.add(listener);
    }

    public void removeCastStateListener(CastStateListener listener) {
        sessionManager.stateListeners.remove(listener);
    }
}
