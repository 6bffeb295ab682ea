// Stands in for the Cast framework's RemoteMediaClient (x registers a callback, q loads, f the media
// status; the queue calls also under the app's shorter names). No device is ever found, so no client
// is handed out and nothing is sent.
package unnamed;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class RemoteMediaClient {
    public final List<Callback> callbacks = new ArrayList<>();

    RemoteMediaClient() {}

    public void x(Callback callback) {
        callbacks.add(callback);
    }

    public void q(MediaLoadRequestData request) {}

    public MediaStatus f() {
        return null;
    }

    public void queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode, JSONObject customData) {}

    public void queueInsertAndPlayItem(MediaQueueItem item, int insertBeforeItemId, JSONObject customData) {}

    public void queueAppendItem(MediaQueueItem item, JSONObject customData) {}

    public void queueInsertItems(MediaQueueItem[] items, int insertBeforeItemId, JSONObject customData) {}

    public void load(MediaQueueItem[] items, int startIndex, int repeatMode, JSONObject customData) {
        queueLoad(items, startIndex, repeatMode, customData);
    }

    public void insertBefore(MediaQueueItem item, int insertBeforeItemId, JSONObject customData) {
        queueInsertAndPlayItem(item, insertBeforeItemId, customData);
    }

    public void append(MediaQueueItem item, JSONObject customData) {
        queueAppendItem(item, customData);
    }

    public void insertAfter(MediaQueueItem[] items, int insertBeforeItemId, JSONObject customData) {
        queueInsertItems(items, insertBeforeItemId, customData);
    }

    /** Media events under their shrunk names (a, b, c); onCastEnded is the app's name for one of them. */
    public abstract static class Callback {
        public void a() {}

        public void b() {}

        public void c() {}

        public void onCastEnded() {}
    }
}
