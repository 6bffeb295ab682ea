// Stands in for Play Core's ReviewManager implementation (b is the handler its flow results arrive on).
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class InAppReviewManager {
    public final InAppReviewService service;
    public final Handler b = new Handler(Looper.getMainLooper());

    public InAppReviewManager(InAppReviewService service) {
        this.service = service;
    }
}
