package unnamed

import com.pririvio.mainapp.main.profile.ProfileFragment

object ProfileConfigLambda : (DependencyModule) -> Unit {
    override fun invoke(module: DependencyModule) {
        // Declares a scope keyed by the ProfileFragment class.
        module.declareScope(KClassRef(ProfileFragment::class), ProfileScopeDeclaration)
    }
}
