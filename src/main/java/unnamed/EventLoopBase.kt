/*
 * Queues a delayed task on the shared DefaultEventLoop instance, creating its delayed-task queue
 * lazily, and wakes the loop's thread when the new task becomes the earliest one due. Locks are
 * taken task first and queue second, so a disposed task is never added, and the completed check is
 * repeated under the queue lock. If the loop has already completed, the task goes to
 * loop.scheduleDelayedTask.
 */
package unnamed

import java.util.concurrent.locks.LockSupport

abstract class EventLoopBase : EventLoop() {

    abstract fun getThread(): Thread

    fun scheduleDelayedTask(now: Long, task: EventLoopImpl.DelayedTask) {
        val loop = DefaultEventLoop.INSTANCE
        // 0: task queued, 1: loop already completed, 2: task already disposed
        var result = 1
        if (loop._isCompleted == 0) {
            // compareAndSet lets only one thread install the queue, and a thread that loses the
            // race reads back the queue the winner stored.
            val queue = loop._delayed as EventLoopImpl.DelayedTaskQueue? ?: run {
                EventLoopImpl.delayedUpdater.compareAndSet(loop, null, EventLoopImpl.DelayedTaskQueue(now))
                loop._delayed!! as EventLoopImpl.DelayedTaskQueue
            }
            result = synchronized(task) {
                if (task.heap === EventLoopSymbols.DISPOSED_TASK) {
                    2
                } else {
                    synchronized(queue) {
                        val first = queue.head()
                        if (loop._isCompleted == 0) {
                            if (first == null) {
                                queue.timeNow = now
                            } else {
                                // Clamps the head's time to now and then only moves timeNow
                                // forward: with timeNow 100, head 150 and now 120, timeNow becomes
                                // 120. Comparing differences keeps the order right across Long
                                // overflow.
                                var firstTime = first.time
                                if (firstTime - now >= 0L) {
                                    firstTime = now
                                }
                                if (firstTime - queue.timeNow > 0L) {
                                    queue.timeNow = firstTime
                                }
                            }
                            // A task due before timeNow is moved up to timeNow, so no queued time
                            // falls behind it.
                            if (task.time - queue.timeNow < 0L) {
                                task.time = queue.timeNow
                            }
                            queue.add(task)
                            0
                        } else {
                            1
                        }
                    }
                }
            }
        }
        when (result) {
            0 -> {
                // Wake the loop thread only when the new task is now the first one due
                val delayed = loop._delayed as EventLoopImpl.DelayedTaskQueue?
                val first = if (delayed != null) synchronized(delayed) { delayed.head() } else null
                if (first === task) {
                    val thread = loop.getThread()
                    if (Thread.currentThread() !== thread) {
                        LockSupport.unpark(thread)
                    }
                }
            }
            1 -> loop.scheduleDelayedTask(now, task)
            2 -> {
                // the task was disposed, nothing to schedule
            }
            else -> throw IllegalStateException("unexpected result")
        }
    }
}
