// Stands in for Play Core's task completion source (a is its task).
package unnamed;

public final class ReviewTaskSource<T> {
    public final Task<T> a = new Task<>();
    public final Task<T> task = a;

    public boolean trySetResult(T result) {
        return a.complete(result, null);
    }

    public boolean trySetException(Exception exception) {
        return a.complete(null, exception);
    }
}
