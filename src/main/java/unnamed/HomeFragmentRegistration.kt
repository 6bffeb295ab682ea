package unnamed

import com.pririvio.mainapp.main.home.HomeFragment

object HomeFragmentRegistration : Function1<CropSettings, Unit> {
    override fun invoke(cropSettings : CropSettings) {
        // Registers HomeScopeDeclaration under the HomeFragment class qualifier.
        cropSettings.registerFragment(ClassQualifier(HomeFragment::class), HomeScopeDeclaration)
    }
}
