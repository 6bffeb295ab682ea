package unnamed

// RxJava 2's ObservableOnSubscribe and ObservableEmitter as the storage tasks name them.
typealias EmitterSource<T> = io.reactivex.ObservableOnSubscribe<T>
typealias Emitter<T> = io.reactivex.ObservableEmitter<T>
