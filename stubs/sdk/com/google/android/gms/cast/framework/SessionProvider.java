// Stands in for the Cast framework's SessionProvider.
package com.google.android.gms.cast.framework;

/**
 * Empty; lacks the framework's constructor and createSession.
 */
public abstract class SessionProvider {
}
