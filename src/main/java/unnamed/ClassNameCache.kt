/*
 * Memoizes each KClass's JVM class name in a concurrent map, reading it from the Java class on
 * first lookup.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ClassNameCache {
    private val cache = ConcurrentHashMap<KClass<*>, String>()
    operator fun get(kClass: KClass<*>): String {
        var name = cache[kClass]
        if (name == null) {
            name = kClass.java.name
            cache[kClass] = name
        }
        return name
    }
}
