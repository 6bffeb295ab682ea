// Stands in for the Cast framework's CastOptions (only the receiver app id is kept).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import java.util.List;

public final class CastOptions {
    private final String receiverApplicationId;

    public CastOptions(String receiverApplicationId, List<String> supportedNamespaces, boolean stopReceiverApplicationWhenEndingSession,
                       LaunchOptions launchOptions, boolean resumeSavedSession, CastMediaOptions castMediaOptions,
                       boolean enableReconnectionService, double volumeDeltaBeforeIceCreamSandwich, boolean enableIpv6Support) {
        // Other arguments are dropped; the framework's CastOptions returns them, as from
        // getSupportedNamespaces.
        this.receiverApplicationId = receiverApplicationId;
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }
}
