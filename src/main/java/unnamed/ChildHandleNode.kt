/*
 * Connects job to parentJob: childCancelled passes the cause to job.cancelWith, and invoke reports
 * job to parentJob.onJobCancelled.
 */
package unnamed

import kotlin.jvm.JvmField

class ChildHandleNode(
    job: Job,
    @JvmField val parentJob: JobSupport
) : JobNode<Job>(job), ChildHandle {
    override fun childCancelled(cause: Throwable): Boolean = job.cancelWith(cause)
    override fun invoke(cause: Throwable?) {
        parentJob.onJobCancelled(job)
    }
    override fun toString(): String = "ChildHandle[$parentJob]"
}
