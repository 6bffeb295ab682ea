package unnamed

import java.io.IOException

class PushHeadersTask(
  /** Used only as the name of the thread executing this task. */
  val threadName: String,
  val connection: Http2Connection,
  val streamId: Int,
  val requestHeaders: List<Header>,
  val inFinished: Boolean
) : Runnable {

  override fun run() {
    // The caller's thread name is restored in finally, even if the observer throws.
    val oldName = Thread.currentThread().name
    Thread.currentThread().name = threadName
    try {
      val cancel = connection.pushObserver.onHeaders(streamId, requestHeaders, inFinished)

      // Failures while resetting the stream or dropping the pending request are ignored.
      try {
        if (cancel) {
          connection.writer.rstStream(streamId, ErrorCode.CANCEL)
        }

        // A cancelled or finished push needs no more tracking, so its entry is dropped under the
        // connection lock.
        if (cancel || inFinished) {
          synchronized(connection) {
            connection.currentPushRequests.remove(streamId)
          }
        }
      } catch (ignored: IOException) {
      }
    } finally {
      Thread.currentThread().name = oldName
    }
  }
}
