package unnamed

import com.theartofdev.edmodo.cropper.CropImage

internal class TaskRunnable(
    @JvmField val block: Runnable,
    time: Long,
    queue: TaskQueue
) : ScheduledTask(time, queue) {
    override fun run() {
        try {
            block.run()
        } finally {
            queue.afterTask()
        }
    }

    // The block's class name and hex address, then time and queue
    override fun toString(): String = "Task[${CropImage.j(block)}@${CropImage.o(block)}, $time, $queue]"
}
