// Stands in for the Cast framework's expanded controller screen: a plain screen that shows the title
// and subtitle of the item the connected device plays, and the device's name, kept up to date with the
// device's media status. Under them, "Stop casting" ends the session and closes the screen.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.ArrayList;
import java.util.List;

/**
 * This screen has only text and one button, while the Cast expanded controller also shows artwork,
 * a seek bar and playback buttons.
 */
public class ExpandedControllerActivity extends AppCompatActivity {
    private TextView text;
    private CastSession session;
    private final RemoteMediaClient.Callback statusCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        Button stop = new Button(this);
        stop.setText("Stop casting");
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(text);
        content.addView(stop);
        setContentView(content);
        SessionManager sessionManager = CastContext.getSharedInstance(this).getSessionManager();
        session = sessionManager.getCurrentCastSession();
        stop.setOnClickListener(v -> {
            sessionManager.endCurrentSession();
            new Handler(Looper.getMainLooper()).post(this::finish);
        });
        if (session.isConnected()) session.getRemoteMediaClient().registerCallback(statusCallback);
        show();
    }

    @Override
    protected void onDestroy() {
        if (session.isConnected()) session.getRemoteMediaClient().callbacks.remove(statusCallback);
        super.onDestroy();
    }

    private void show() {
        List<String> lines = new ArrayList<>();
        MediaStatus status = session.isConnected() ? session.getRemoteMediaClient().getMediaStatus() : null;
        MediaQueueItem item = status == null ? null : status.getQueueItemById(status.getCurrentItemId());
        MediaMetadata metadata = item == null ? null : item.getMedia().getMetadata();
        if (metadata != null) {
            lines.add(metadata.getString(MediaMetadata.KEY_TITLE));
            lines.add(metadata.getString(MediaMetadata.KEY_SUBTITLE));
        }
        if (session.isConnected()) lines.add(session.getDeviceName());
        List<String> shown = new ArrayList<>();
        for (String line : lines) if (!TextUtils.isEmpty(line)) shown.add(line);
        text.setText(TextUtils.join("\n", shown));
    }
}
