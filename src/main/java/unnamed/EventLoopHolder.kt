package unnamed

object EventLoopHolder {
    /**
     * Each thread's value stays unset until currentEventLoop first reads it.
     */
    val eventLoop: ThreadLocal<EventLoop> = ThreadLocal()

    // Each thread gets its own event loop, created on first use
    val currentEventLoop: EventLoop
        get() {
            return eventLoop.get()
                    ?: ThreadEventLoop(Thread.currentThread()).also { eventLoop.set(it) }
        }
}
