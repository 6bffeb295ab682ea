// Stands in for ExoPlayer 2's PlayerView: a plain FrameLayout holding the player, with the app's
// exo_player_control_view layout (when it has one) inflated in it as the controller.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    private Player player;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int controller = getResources().getIdentifier("exo_player_control_view", "layout", context.getPackageName());
        if (controller != 0) LayoutInflater.from(context).inflate(controller, this);
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        // Only stored: no video surface or controller is attached, and ExoPlayer's main-thread
        // check is missing.
        this.player = player;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(int resizeMode) {
        // Stored but never applied to any layout.
        this.resizeMode = resizeMode;
    }

    /** The app's own controls seek; the stand-in has no skip buttons of its own. */
    public void setFastForwardIncrementMs(int fastForwardMs) {}

    public void setRewindIncrementMs(int rewindMs) {}
}
