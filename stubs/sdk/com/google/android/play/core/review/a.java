// Stands in for Play Core's shrunk ReviewInfo implementation (a is the confirmation intent).
package com.google.android.play.core.review;

import android.app.PendingIntent;

public final class a extends ReviewInfo {
    public final PendingIntent a;

    a(PendingIntent confirmationIntent) {
        a = confirmationIntent;
    }
}
