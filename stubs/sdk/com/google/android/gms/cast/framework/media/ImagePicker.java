// Stands in for the Cast framework's ImagePicker (b is the shrunk onPickImage, a its binder stub).
package com.google.android.gms.cast.framework.media;

import android.os.Binder;
import android.os.IInterface;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

public class ImagePicker {
    private final Binder binder = new Binder();
    public final IInterface a = () -> binder;

    public WebImage b(MediaMetadata mediaMetadata, ImageHints imageHints) {
        return null;
    }
}
