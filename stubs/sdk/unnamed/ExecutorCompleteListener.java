// Stands in for Play Core's completion registration: a listener and the executor it runs on.
package unnamed;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import java.util.concurrent.Executor;

public final class ExecutorCompleteListener<T> {
    private final Executor executor;
    private final OnCompleteListener<T> listener;

    public ExecutorCompleteListener(Executor executor, OnCompleteListener<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public void dispatch(Task<?> task) {
        executor.execute(() -> listener.onComplete((Task<T>) task));
    }
}
