// Stands in for Play Core's Task (shrunk: e() isSuccessful, d() result, b the listener queue, c() notifies).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    public final ListenerQueue b = new ListenerQueue();
    public final ListenerQueue listenerQueue = b;
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized boolean e() {
        return complete && exception == null;
    }

    public synchronized T d() {
        return result;
    }

    /** Hands a completed task to every listener queued so far. */
    public void c() {
        synchronized (this) {
            if (!complete) return;
        }
        b.flush(this);
    }

    public void notifyListeners() {
        c();
    }

    boolean complete(T result, Exception exception) {
        synchronized (this) {
            if (complete) return false;
            complete = true;
            this.result = result;
            this.exception = exception;
        }
        c();
        return true;
    }

    public static final class ListenerQueue {
        private final List<ExecutorCompleteListener<?>> queued = new ArrayList<>();

        public synchronized void a(ExecutorCompleteListener<?> listener) {
            queued.add(listener);
        }

        public boolean add(ExecutorCompleteListener<?> listener) {
            a(listener);
            return true;
        }

        void flush(Task<?> task) {
            List<ExecutorCompleteListener<?>> listeners;
            synchronized (this) {
                listeners = new ArrayList<>(queued);
                queued.clear();
            }
            for (ExecutorCompleteListener<?> listener : listeners) listener.dispatch(task);
        }
    }
}
