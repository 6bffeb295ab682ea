// The app's shrunk names for the Play Core review stand-ins.
package unnamed

typealias gc5 = InAppReviewManager
typealias nc5<T> = OnCompleteListener<T>
typealias ed5<T> = Task<T>
typealias ad5<T> = ReviewTaskSource<T>
typealias tc5<T> = ExecutorCompleteListener<T>
typealias rc5 = ExecutorHolder
