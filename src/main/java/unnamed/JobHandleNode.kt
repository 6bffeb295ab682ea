/*
 * A handle node bound to one job: it reports itself active with no node list of its own, and
 * dispose detaches it from that job's state.
 */
package unnamed

abstract class JobHandleNode<J : JobNode<*>>(
    @JvmField val job: J
) : CancelHandler(), ChildHandle, ConstructorMarker {
    override fun getList(): NodeList? = null
    override fun isActive() = true

    // Detaches this node from the job: clears it when it is the job's only state,
    // otherwise unlinks it from the job's node list.
    override fun dispose() {
        val jobSupport = job as AtomicOperation
        while (true) {
            val state = jobSupport.getState()
            if (state is JobHandleNode<*>) {
                if (state !== this) return
                // A failed compareAndSet means the state changed in the meantime, so the loop
                // reads it again.
                if (AtomicOperation.STATE.compareAndSet(jobSupport, state, JobStates.EMPTY)) return
            } else {
                if (state is ConstructorMarker && state.getList() != null) {
                    while (true) {
                        val next = getNext()
                        if (next is RemovedMarker) return
                        if (next === this) return
                        val node = next as LinkedListNode
                        // The marker is created once per successor node and reused on later
                        // attempts.
                        var removed = node._removedRef as RemovedMarker?
                        if (removed == null) {
                            removed = RemovedMarker(node)
                            LinkedListNode.REMOVED_REF.lazySet(node, removed)
                        }
                        // Swapping this node's next for the marker is what marks it removed; if
                        // the swap fails, the loop retries with the new next.
                        if (LinkedListNode.NEXT.compareAndSet(this, next, removed)) {
                            node.fixPrevious(null)
                            return
                        }
                    }
                }
                return
            }
        }
    }
}
