// Stands in for the Cast framework's ImageHints (only the image type is kept).
package com.google.android.gms.cast.framework.media;

public final class ImageHints {
    private final int type;

    /**
     * Width and height are dropped here, while the Cast ImageHints keeps them.
     */
    public ImageHints(int type, int widthInPixels, int heightInPixels) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
