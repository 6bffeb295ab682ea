// Stands in for the Cast framework's ImagePicker (a is its binder stub, which has no public name).
package com.google.android.gms.cast.framework.media;

import android.os.Binder;
import android.os.IInterface;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public class ImagePicker {
    private final Binder binder = new Binder();
    public final IInterface a = () -> binder;

    /**
     * This always returns null, whereas the Cast ImagePicker by default returns the metadata's
     * first image, if it has one.
     */
    public WebImage onPickImage(MediaMetadata mediaMetadata, ImageHints imageHints) {
        return null;
    }
}
