// Stands in for Play Core's OnCompleteListener.
package unnamed;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
