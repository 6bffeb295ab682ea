// Stands in for the Cast framework's NotificationOptions: I and J are the shrunk default actions and
// compact indices; the builder's a, b and c the target activity, actions and compact indices, which
// setTargetActivityClassName sets and the app's copy of setActions writes.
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

        public Builder setTargetActivityClassName(String className) {
            a = className;
            return this;
        }

        /**
         * The options built here keep none of the builder's settings, while the Cast builder's
         * options carry them.
         */
        public NotificationOptions build() {
            return new NotificationOptions();
        }
    }
}
