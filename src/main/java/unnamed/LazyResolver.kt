package unnamed

/**
 * Utility class to get a clear view onto lazy instance resolution
 */
class LazyResolver<T : Any>(private val clazz: Class<T>, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> T {

    /**
     * Asks the root scope; a class it has no definition for throws.
     */
    override operator fun invoke(): T {
        return InjectionContextHolder.get().container.rootScope().get(clazz.kotlin, qualifier, parameters)
    }
}
