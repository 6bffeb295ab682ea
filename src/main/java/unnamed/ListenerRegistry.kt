/*
 * Keeps requests in insertion order; removal is synchronized on the registry instance.
 */
package unnamed

class ListenerRegistry {
    val listeners: MutableSet<HttpRequest> = LinkedHashSet()

    @Synchronized
    fun removeListener(request: HttpRequest) {
        listeners.remove(request)
    }
}
