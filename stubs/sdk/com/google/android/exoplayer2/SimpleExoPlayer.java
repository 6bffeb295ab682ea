// Stands in for ExoPlayer 2's SimpleExoPlayer: decodes nothing; keeps the media source, position,
// speed and play state, and reports prepare -> buffering -> ready (and ended through end()) until
// it is released.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.exoplayer2.source.MediaSource;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaSource mediaSource;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f);
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long position;
    private boolean released;

    public static final class Builder {
        public Builder(Context context) {}

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        position = 0;
        buffer();
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        report();
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
        if (playbackState != STATE_IDLE) buffer();
        for (EventListener listener : new ArrayList<>(listeners)) listener.onSeekProcessed();
    }

    /**
     * The position changes only through prepare and seekTo, never while playing; ExoPlayer's
     * position advances during playback.
     */
    public long getCurrentPosition() {
        return position;
    }

    /** The stand-in decodes nothing, so the duration stays unknown (C.TIME_UNSET). */
    public long getDuration() {
        return Long.MIN_VALUE + 1;
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    /**
     * Only stores the value; ExoPlayer also applies the speed to playback.
     */
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        setState(STATE_IDLE);
    }

    /** Drops the listeners and pending reports; the player is not used again. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    /** Plays the media to its end: for tests, as no media is decoded. */
    public void end() {
        handler.removeCallbacksAndMessages(null);
        setState(STATE_ENDED);
    }

    private void buffer() {
        handler.removeCallbacksAndMessages(null);
        setState(STATE_BUFFERING);
        // READY follows on the next main-looper turn with nothing loaded; ExoPlayer reaches READY
        // only once enough media is buffered.
        handler.post(() -> setState(STATE_READY));
    }

    private void setState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        report();
    }

    private void report() {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
