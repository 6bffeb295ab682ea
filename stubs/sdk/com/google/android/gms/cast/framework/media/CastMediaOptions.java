// Stands in for the Cast framework's CastMediaOptions.
package com.google.android.gms.cast.framework.media;

import android.os.IBinder;

public final class CastMediaOptions {
    /**
     * Arguments are dropped; the framework's getters return them.
     */
    public CastMediaOptions(String mediaIntentReceiverClassName, String expandedControllerActivityClassName, IBinder imagePicker,
                            NotificationOptions notificationOptions, boolean disableRemoteControlNotification,
                            boolean mediaSessionEnabled) {}
}
