/*
 * Acts as a module declaration block that registers the Application singleton. The context is kept
 * as a public field, and ApplicationFactory receives this whole declaration, so it has access to
 * that context.
 */
package unnamed

import android.app.Application
import android.content.Context

class ApplicationContextDeclaration(val context: Context) : (InjectionModule) -> Unit {
    override fun invoke(module: InjectionModule) {
        val definition: ApplicationFactory = ApplicationFactory(this)
        // Registers one Application singleton, built by ApplicationFactory, with no qualifier and
        // no secondary types.
        val beanDef: BeanDefinition<Application> = BeanDefinition(
            module.scopeDefinition, Application::class, null, definition, BeanKind.Single, emptyList(), module.makeOptions(false, false)
        )
        module.scopeDefinition.save(beanDef)
    }
}
