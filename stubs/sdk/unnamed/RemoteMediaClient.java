// Stands in for the Cast framework's RemoteMediaClient: the connected device's media client (x
// registers a callback, q loads, f the media status). The device keeps what it is given as its
// queue (each item's media and start position, ids from 1), plays the current item, and reports
// each change to the callbacks on the main looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class RemoteMediaClient {
    public final List<Callback> callbacks = new ArrayList<>();

    private final List<MediaQueueItem> queue = new ArrayList<>();
    private int currentItemId = MediaQueueItem.INVALID_ITEM_ID;
    private int nextItemId = 1;

    RemoteMediaClient() {}

    public void x(Callback callback) {
        callbacks.add(callback);
    }

    /** Loads one media as the whole queue, from the request's position. */
    public void q(MediaLoadRequestData request) {
        queue.clear();
        MediaQueueItem item = add(new MediaQueueItem.Builder(request.getMediaInfo())
                .setStartTime(request.getCurrentTime() / 1000.0).build(), 0);
        currentItemId = item.b;
        report();
    }

    public MediaStatus f() {
        int index = indexOf(currentItemId);
        return new MediaStatus(currentItemId, currentItemId, Math.max(index, 0), new ArrayList<>(queue));
    }

    public void queueLoad(MediaQueueItem[] items, int startIndex, int repeatMode, JSONObject customData) {
        queue.clear();
        for (MediaQueueItem item : items) add(item, queue.size());
        currentItemId = queue.isEmpty() ? MediaQueueItem.INVALID_ITEM_ID : queue.get(Math.min(startIndex, queue.size() - 1)).b;
        report();
    }

    public void queueInsertAndPlayItem(MediaQueueItem item, int insertBeforeItemId, JSONObject customData) {
        currentItemId = add(item, positionOf(insertBeforeItemId)).b;
        report();
    }

    public void queueAppendItem(MediaQueueItem item, JSONObject customData) {
        add(item, queue.size());
        if (currentItemId == MediaQueueItem.INVALID_ITEM_ID) currentItemId = queue.get(0).b;
        report();
    }

    public void queueInsertItems(MediaQueueItem[] items, int insertBeforeItemId, JSONObject customData) {
        int position = positionOf(insertBeforeItemId);
        for (MediaQueueItem item : items) add(item, position++);
        report();
    }

    /** The device's own copy of an item, with a new id. */
    private MediaQueueItem add(MediaQueueItem item, int position) {
        MediaQueueItem copy = new MediaQueueItem.Builder(item).build();
        copy.b = nextItemId++;
        queue.add(position, copy);
        return copy;
    }

    private int indexOf(int itemId) {
        for (int i = 0; i < queue.size(); i++) if (queue.get(i).b == itemId) return i;
        return -1;
    }

    /** Where an insert before this id goes: at the end when no item has it. */
    private int positionOf(int insertBeforeItemId) {
        int index = indexOf(insertBeforeItemId);
        return index < 0 ? queue.size() : index;
    }

    private void report() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.a();
                callback.b();
                callback.c();
            }
        });
    }

    /**
     * Media events under their shrunk names: a the current item, b the queue, c the status.
     * onCastEnded is the app's name for the status update (c).
     */
    public abstract static class Callback {
        public void a() {}

        public void b() {}

        public void c() {
            onCastEnded();
        }

        public void onCastEnded() {}
    }
}
