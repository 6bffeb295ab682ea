/*
 * Caches one instance per definition. getOrCreate resolves through the parent definition only
 * while the cache is empty, holding this object's lock. release hands the cached value to the
 * definition's close callback, then clears it.
 */
package unnamed

class SingleInstanceDefinition<T>(
    source: Container,
    definition: BeanDefinition<T>
) : InstanceDefinition<T>(source, definition) {

    var instance: T? = null

    override fun resolve(context: InstanceHolder): T {
        return synchronized(this) {
            instance ?: super.resolve(context)
        }
    }


    override fun getOrCreate(context: InstanceHolder): T {
        synchronized(this) {
            if (instance == null) {
                instance = resolve(context)
            }
        }
        return instance ?: error("Single instance created couldn't return value")
    }

    override fun release() {
        // The close callback receives the cached instance, even when none was created
        beanDefinition.i.onClose?.invoke(instance)
        instance = null
    }

}
