/*
 * Registers a scope for HomeFragment, keyed by its class, using HomeScopeDeclaration.
 */
package unnamed

import com.pririvio.mainapp.main.home.HomeFragment

object HomeFragmentRegistration : Function1<InjectionModule, Unit> {
    override fun invoke(module : InjectionModule) {
        module.scope(ClassQualifier(HomeFragment::class), HomeScopeDeclaration)
    }
}
