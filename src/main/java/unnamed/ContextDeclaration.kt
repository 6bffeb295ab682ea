/*
 * Run against an InjectionModule, it builds a definition whose factory is a ContextFactory
 * wrapping this object, so each resolution returns the constructor's context. It then saves that
 * definition into the module's scope definition.
 */
package unnamed

import android.content.Context

/**
 * Declares the held Context as a Single definition with no qualifier in the scope taken from the
 * settings.
 */
class ContextDeclaration(val context: Context): (InjectionModule) -> Unit {
    override fun invoke(p1: InjectionModule) {
        val instanceFactoryClass = ContextFactory(this)
        val scope = p1.scopeDefinition
        @Suppress("UNCHECKED_CAST")
        val beanDefinition = BeanDefinition(
            scope,
            Context::class,
            null,
            instanceFactoryClass,
            BeanKind.Single,
            emptyList(),
            p1.makeOptions(false, false)
        )
        scope.save(beanDefinition)
    }
}
