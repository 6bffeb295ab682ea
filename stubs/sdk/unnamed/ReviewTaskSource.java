// Stands in for Play Core's task completion source.
package unnamed;

import com.google.android.play.core.tasks.Task;

public final class ReviewTaskSource<T> {
    public final Task<T> task = new Task<>();

    public boolean trySetResult(T result) {
        return task.complete(result, null);
    }

    public boolean trySetException(Exception exception) {
        return task.complete(null, exception);
    }
}
