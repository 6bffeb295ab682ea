// Stands in for Play Core's Task: whether it succeeded, its result, the queue of listeners and their notifying.
package com.google.android.play.core.tasks;

import java.util.ArrayList;
import java.util.List;
import unnamed.ExecutorCompleteListener;

public class Task<T> {
    public final ListenerQueue listenerQueue = new ListenerQueue();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * This returns null when the task failed or is not yet complete, while Play Core's Task throws
     * in those cases.
     */
    public synchronized T getResult() {
        return result;
    }

    /** Hands a completed task to every listener queued so far. */
    public void notifyListeners() {
        synchronized (this) {
            if (!complete) return;
        }
        listenerQueue.flush(this);
    }

    /** Completes the task once, as its completion source does; false when it was already complete. */
    public boolean complete(T result, Exception exception) {
        synchronized (this) {
            if (complete) return false;
            complete = true;
            this.result = result;
            this.exception = exception;
        }
        notifyListeners();
        return true;
    }

    public static final class ListenerQueue {
        private final List<ExecutorCompleteListener<?>> queued = new ArrayList<>();

        /**
         * A listener added after completion is not dispatched until notifyListeners runs again,
         * while Play Core runs it at once.
         */
        public synchronized boolean add(ExecutorCompleteListener<?> listener) {
            queued.add(listener);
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
