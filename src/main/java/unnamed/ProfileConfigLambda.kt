/*
 * Registers ProfileScopeDeclaration as the scope keyed by the ProfileFragment class on the given
 * module.
 */
package unnamed

import com.pririvio.mainapp.main.profile.ProfileFragment

object ProfileConfigLambda : (InjectionModule) -> Unit {
    override fun invoke(module: InjectionModule) {
        module.scope(ClassQualifier(ProfileFragment::class), ProfileScopeDeclaration)
    }
}
