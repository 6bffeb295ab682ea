// Stands in for play-services' WebImage.
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {
    /**
     * The URL is dropped, while the real WebImage keeps it for getUrl.
     */
    public WebImage(Uri url) {}
}
