// Stands in for Play Core's OnCompleteListener (a is its shrunk onComplete).
package unnamed;

public interface OnCompleteListener<T> {
    default void a(Task<T> task) {
        onComplete(task);
    }

    default void onComplete(Task<T> task) {}
}
