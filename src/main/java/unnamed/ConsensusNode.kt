package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class ConsensusNode<T> : AbstractHandler() {
  // Sentinels.UNDECIDED until a decision has been stored
  @JvmField @Volatile var _consensus: Any? = Sentinels.UNDECIDED

  /**
   * Decides the outcome once (null when the job is still in the expected state),
   * then completes the pending add with that decision and returns it.
   */
  final override fun handle(o: Any?): Any? {
    // check if the node's consensus has been reached
    var decision = _consensus
    if (decision === Sentinels.UNDECIDED) {
      val complete = this as SelectClause0
      // Null, meaning success, only while the job's state is still this select.
      decision = if (complete.job.currentState() === complete.select) {
        null
      } else {
        Markers.REJECTED
      }
      // Re-read before the CAS so a decision stored by another thread wins.
      val old = _consensus
      if (old !== Sentinels.UNDECIDED) {
        decision = old // consensus was already decided
      } else if (!CONSENSUS_UPDATER.compareAndSet(this, Sentinels.UNDECIDED, decision)) {
        // Every racing thread ends up returning the same stored decision.
        decision = _consensus // read the actual consensus result
      }
    }
    // complete the pending add with the decision and return it
    helpRemove(this as LinkedNode.AddOp, o as LinkedNode, decision === null)
    return decision
  }
  private fun helpRemove(op: LinkedNode.AddOp, affected: LinkedNode, success: Boolean) {
    // On failure the link is set back to the old next.
    val next = if (success) op.newNode else op.oldNext
    // The CAS only succeeds while affected still points at op.
    if (next != null && LinkedNode.NEXT_UPDATER.compareAndSet(affected, op, next)) {
      if (success) op.newNode.removeFrom(op.oldNext!!) // only the thread whose CAS succeeded finishes the add
    }
  }
  companion object {
    /**
     * The field name must stay "_consensus" for the updater.
     */
    @JvmField
    val CONSENSUS_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            ConsensusNode::class.java,
            Any::class.java, "_consensus")
  }
}
