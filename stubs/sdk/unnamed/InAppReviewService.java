// Stands in for Play Core's in-app review service: its connection runs requests on the main thread,
// and there is no Play Store to answer them.
package unnamed;

import android.content.Context;
import android.util.Log;
import com.google.android.play.core.tasks.TaskExecutors;
import java.util.concurrent.Executor;

public final class InAppReviewService {
    public static final Logger logger = new Logger();

    public final String packageName;
    public final Executor connection = TaskExecutors.MAIN_THREAD;

    public InAppReviewService(Context context) {
        packageName = context.getPackageName();
    }

    public static final class Logger {
        public void log(int priority, String format, Object... args) {
            Log.println(priority, "PlayCore", String.format(format, args));
        }
    }
}
