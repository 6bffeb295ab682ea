/*
 * Implements a small dependency container. Modules save BeanDefinitions into ScopeSpecs,
 * Container.loadModules merges those by qualifier into ScopeRegistryTable, and Scope.get builds an
 * instance by running its definition with the scope as receiver. Singles are cached per Scope
 * object, and factories are built on every call. A fragment scope that lacks a class falls back to
 * the container's root scope, so scopeRegistry.rootScope must be assigned before such lookups or
 * startInstances.
 */
package unnamed

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.theartofdev.edmodo.cropper.CropImage
import kotlin.reflect.KClass

// The app's dependency container: modules of definitions by class and qualifier, single and
// factory kinds, a root scope and one scope per fragment.
typealias Definition<T> = Scope.(ParametersHolder) -> T

interface Qualifier {
    val value: String
}

data class ClassQualifier(val type: KClass<*>) : Qualifier {
    /**
     * The class's JVM name doubles as the key under which ScopeRegistryTable stores a scope's
     * definitions.
     */
    override val value: String = type.java.name
}

class ParametersHolder(vararg val values: Any?)

enum class BeanKind { Single, Factory }

data class DefinitionOptions(val isCreatedAtStart: Boolean = false, val override: Boolean = false)

class BeanDefinition<T : Any>(
    val scopeDefinition: ScopeSpec,
    val primaryType: KClass<T>,
    val qualifier: Qualifier?,
    val definition: Definition<Any?>,
    val kind: BeanKind,
    val secondaryTypes: List<KClass<*>>,
    val options: DefinitionOptions
) {
    /** Set by CropImage.L for definitions declared as view models. */
    var isViewModel = false

    /**
     * Only the primary type and qualifier count; secondaryTypes play no part, so asking for a
     * supertype misses.
     */
    fun matches(clazz: KClass<*>, qualifier: Qualifier?) = primaryType == clazz && this.qualifier == qualifier
}

/** The definitions of one scope: the root, or the scope of one fragment class. */
class ScopeSpec(val qualifier: Qualifier, val isRoot: Boolean = false) {
    val definitions = ArrayList<BeanDefinition<*>>()

    /** A later definition for the same class and qualifier takes the place of the earlier one. */
    fun save(definition: BeanDefinition<*>, forceOverride: Boolean = false) {
        // Removing first keeps at most one definition per class and qualifier, so the newest save
        // is the one get finds.
        definitions.removeAll { it.matches(definition.primaryType, definition.qualifier) }
        definitions.add(definition)
    }

    companion object {
        @JvmField
        val ROOT_QUALIFIER: Qualifier = object : Qualifier {
            override val value = "-Root-"
        }
    }
}

/** The receiver of a scope's declarations. */
open class ScopeDsl(val scopeDefinition: ScopeSpec) {
    /**
     * Uses no qualifier and default options, and saves the definition at once.
     */
    fun <T : Any> declare(clazz: KClass<T>, definition: Definition<Any?>, kind: BeanKind): BeanDefinition<T> =
        BeanDefinition(scopeDefinition, clazz, null, definition, kind, emptyList(), DefinitionOptions())
            .also { scopeDefinition.save(it) }

    inline fun <reified T : Any> single(noinline definition: Definition<T>) = declare(T::class, definition, BeanKind.Single)
    inline fun <reified T : Any> factory(noinline definition: Definition<T>) = declare(T::class, definition, BeanKind.Factory)
    inline fun <reified T : ViewModel> viewModel(noinline definition: Definition<T>) = CropImage.L(factory(definition))
}

class InjectionModule(val createdAtStart: Boolean = false, val override: Boolean = false) :
    ScopeDsl(ScopeSpec(ScopeSpec.ROOT_QUALIFIER, true)) {
    val scopes = arrayListOf(scopeDefinition)
    val includes = ArrayList<InjectionModule>()

    fun makeOptions(override: Boolean, createdAtStart: Boolean) =
        DefinitionOptions(this.createdAtStart || createdAtStart, this.override || override)

    /** Declares the scope of the class [qualifier] names, with [declaration] as its body. */
    fun scope(qualifier: Qualifier, declaration: (ScopeDsl) -> Unit) {
        scopes.add(ScopeSpec(qualifier).also { declaration(ScopeDsl(it)) })
    }
}

fun module(declaration: InjectionModule.() -> Unit): InjectionModule = CropImage.I(false, false, declaration, 3)

/** A live scope: builds its definitions, keeping each single once built. */
class Scope(val id: String, val scopeDefinition: ScopeSpec, val container: Container) {
    private val instances = HashMap<BeanDefinition<*>, Any?>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(clazz: KClass<T>, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?): T {
        // A miss in a fragment scope retries in the root scope; a miss there throws
        // IllegalStateException naming the class and qualifier.
        val definition = scopeDefinition.definitions.firstOrNull { it.matches(clazz, qualifier) }
            ?: if (scopeDefinition.isRoot) {
                error("No definition found for class '${clazz.java.name}'${qualifier?.let { " and qualifier '${it.value}'" } ?: ""}. Check your modules.")
            } else {
                return container.rootScope().get(clazz, qualifier, parameters)
            }
        // The parameters lambda runs only when an instance is actually built; without one, the
        // definition gets an empty ParametersHolder.
        val create = { definition.definition(this, parameters?.invoke() ?: ParametersHolder()) as T }
        if (definition.kind == BeanKind.Factory) return create()
        // Locking on the scope makes concurrent first requests for a single build it once; later
        // calls return the cached instance.
        return synchronized(this) { instances.getOrPut(definition, create) as T }
    }

    inline fun <reified T : Any> get(): T = get(T::class, null, null)

    fun close() {
        // Unregisters by id, then drops the cached singles, so a later get on this object builds
        // them again.
        container.scopeRegistry.scopes.remove(id)
        synchronized(this) { instances.clear() }
    }
}

class ScopeRegistryTable(val container: Container) {
    val definitions = HashMap<String, ScopeSpec>()
    val scopes = HashMap<String, Scope>()
    var rootScope: Scope? = null

    fun load(spec: ScopeSpec) {
        // Same-qualifier specs from several modules merge into one fresh copy; for a repeated
        // class and qualifier, the later module wins.
        val target = definitions.getOrPut(spec.qualifier.value) { ScopeSpec(spec.qualifier, spec.isRoot) }
        spec.definitions.forEach { target.save(it) }
    }

    fun createScope(id: String, qualifier: Qualifier, source: Any?): Scope {
        // Fails unless a loaded module declared this scope; reusing an id replaces the earlier
        // Scope in scopes.
        val spec = definitions[qualifier.value] ?: error("No scope definition found for '${qualifier.value}'")
        return Scope(id, spec, container).also { scopes[id] = it }
    }
}

class Container {
    var logger = AppLogger(LogLevel.NONE)
    val scopeRegistry = ScopeRegistryTable(this)

    fun loadModules(modules: List<InjectionModule>) {
        modules.forEach { module ->
            module.scopes.forEach { scopeRegistry.load(it) }
            // Includes load right after their parent, depth first, so their definitions replace
            // the parent's on a collision.
            loadModules(module.includes)
        }
    }

    fun rootScope(): Scope = scopeRegistry.rootScope ?: error("The root scope is not created")

    /** Builds the singles declared to be created at start. */
    fun startInstances() {
        val root = rootScope()
        // Getting each eager single caches it in the root scope before any caller asks for it;
        // factories are skipped.
        root.scopeDefinition.definitions
            .filter { it.kind == BeanKind.Single && it.options.isCreatedAtStart }
            .forEach { root.get(it.primaryType, it.qualifier, null) }
    }
}

/** @param marker unused; callers pass null. */
class InjectionApplication(marker: Any?) {
    val container = Container()
}

class DefaultInjectionContext {
    private var application: InjectionApplication? = null

    fun attach(application: InjectionApplication) {
        this.application = application
    }

    fun get(): InjectionApplication = application ?: error("KoinApplication has not been started")
}

object InjectionContextHolder {
    val lock = Any()

    @Volatile
    var context: DefaultInjectionContext? = null

    /**
     * Throws when no context is set, and the context itself throws until something is attached.
     */
    fun get(): InjectionApplication = (context
        ?: error("No Koin Context configured. Please use startKoin or koinApplication DSL. ")).get()
}

enum class LogLevel { DEBUG, INFO, ERROR, NONE }

class AppLogger(val level: LogLevel) {
    /**
     * LogLevel's declaration order DEBUG < INFO < ERROR < NONE decides: a logger at INFO prints
     * INFO and ERROR but not DEBUG, and one at NONE prints only messages logged at NONE.
     */
    fun isAt(level: LogLevel) = this.level <= level

    fun log(level: LogLevel, message: String) {
        // ERROR goes to the Android log at error priority and everything else at info, all under
        // one tag.
        if (isAt(level)) Log.println(if (level == LogLevel.ERROR) Log.ERROR else Log.INFO, "[Koin]", message)
    }
}

class StartInstancesTask(val application: InjectionApplication) : () -> Unit {
    override fun invoke() = application.container.startInstances()
}

/** The activity-shared view model of this fragment's activity, from the root scope. */
inline fun <reified T : ViewModel> Fragment.sharedViewModel(): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { CropImage.s(this, T::class, null, null) }

/** This fragment's own view model, from the root scope. */
inline fun <reified T : ViewModel> Fragment.viewModel(): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { CropImage.t(this, T::class, null, null) }
