/*
 * Runnable with a mutable time and queue, defaulting to 0 and DefaultTaskQueue.
 */
package unnamed

import kotlin.jvm.JvmField

abstract class ScheduledTask(
    @JvmField var time: Long,
    @JvmField var queue: TaskQueue
) : Runnable {
    constructor() : this(0L, DefaultTaskQueue)
}
