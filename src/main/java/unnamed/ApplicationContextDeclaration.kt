package unnamed

import android.app.Application
import android.content.Context

class ApplicationContextDeclaration(val context: Context) : (KoinModule) -> Unit {
    override fun invoke(module: KoinModule) {
        val definition: ApplicationFactory = ApplicationFactory(this)
        // Registers one Application singleton, built by ApplicationFactory, with no qualifier and
        // no secondary types.
        val beanDef: BeanDefinition<Application> = BeanDefinition(
            module.registry, Application::class, null, definition, BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        module.registry.save(beanDef)
    }
}
