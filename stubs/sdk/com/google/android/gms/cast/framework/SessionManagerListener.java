// Stands in for the Cast framework's SessionManagerListener under its shrunk method names; k is also
// spelled onSessionResumed. The session manager calls n (starting) and h (started) when a device connects.
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T> {
    void d(T session, int error);

    void e(T session, String sessionId);

    void f(T session, int error);

    void h(T session, String sessionId);

    void j(T session, int error);

    default void k(T session, boolean wasSuspended) {
        onSessionResumed(session, wasSuspended);
    }

    default void onSessionResumed(T session, boolean wasSuspended) {}

    void m(T session, int reason);

    void n(T session);

    void o(T session);
}
