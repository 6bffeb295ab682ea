// Stands in for the Cast framework's ImageHints (a is the shrunk image type).
package com.google.android.gms.cast.framework.media;

public final class ImageHints {
    public final int a;

    public ImageHints(int type, int widthInPixels, int heightInPixels) {
        a = type;
    }
}
