package unnamed

import android.content.Context

/**
 * Declares the held Context as a Single definition with no qualifier in the scope taken from the
 * settings.
 */
class ContextDeclaration(val context: Context): (CropSettings) -> Unit {
    override fun invoke(p1: CropSettings) {
        val instanceFactoryClass = ContextFactory(this)
        val scope = p1.scope
        @Suppress("UNCHECKED_CAST")
        val beanDefinition = BeanDefinition(
            scope,
            Context::class,
            null,
            instanceFactoryClass,
            DefinitionKind.Single,
            emptyList(),
            p1.options(false, false)
        )
        scope.declare(beanDefinition)
    }
}
