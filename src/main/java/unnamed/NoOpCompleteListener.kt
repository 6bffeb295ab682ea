package unnamed

/**
 * Completion is ignored, whether the task succeeded or failed.
 */
object NoOpCompleteListener : OnCompleteListener<Void> {
    override fun onComplete(task : Task<Void>) {
    }

}
