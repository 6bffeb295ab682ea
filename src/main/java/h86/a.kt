package h86

// RxJava 2's ObservableCreate emitter (shrunk name h86.a), used raw by HistorySaveSubscriber.
typealias a = io.reactivex.ObservableEmitter<Any?>
