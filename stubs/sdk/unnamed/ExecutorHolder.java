// Stands in for Play Core's TaskExecutors: the main-thread executor.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public static final Executor defaultExecutor = command -> new Handler(Looper.getMainLooper()).post(command);

    private ExecutorHolder() {}
}
