/*
 * Fetches a response-cache entry by cache key and policy; a null cache throws.
 */
package unnamed

class CacheEntryLookup(val store: ContentStore, val key: RequestKey, val scope: ActionScope) : () -> Any? {

    override fun invoke(): Any? = store.responseCache!!.get(
        key.toCacheKey(),
        scope.settings.cachePolicy
    )

}
