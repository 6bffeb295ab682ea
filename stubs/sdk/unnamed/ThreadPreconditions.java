// Stands in for play-services' Preconditions.checkMainThread.
package unnamed;

import android.os.Looper;

public final class ThreadPreconditions {
    private ThreadPreconditions() {}

    public static void checkMainThread(String errorMessage) {
        if (Looper.getMainLooper() != Looper.myLooper()) throw new IllegalStateException(errorMessage);
    }
}
