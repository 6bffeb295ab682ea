// Stands in for the Cast framework's NotificationOptions: I and J are the shrunk default actions and
// compact indices; the builder's a, b and c the target activity, actions and compact indices.
package com.google.android.gms.cast.framework.media;

import java.util.Arrays;
import java.util.List;

public final class NotificationOptions {
    public static final List<String> I = Arrays.asList(
            "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
            "com.google.android.gms.cast.framework.action.STOP_CASTING");
    public static final int[] J = {0, 1};

    private NotificationOptions() {}

    public static final class Builder {
        public String a;
        public List<String> b = I;
        public int[] c = J;

        public NotificationOptions build() {
            return new NotificationOptions();
        }
    }
}
