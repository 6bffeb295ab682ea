// Stands in for ExoPlayer 2's ExoPlaybackException (the stand-in player raises none).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
