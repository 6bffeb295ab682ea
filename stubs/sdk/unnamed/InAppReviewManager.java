// Stands in for Play Core's ReviewManager implementation (handler is where its flow results arrive).
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class InAppReviewManager {
    public final InAppReviewService service;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public InAppReviewManager(InAppReviewService service) {
        this.service = service;
    }
}
