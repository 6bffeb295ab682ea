package unnamed

import com.pririvio.mainapp.main.series.SeriesFragment

object SeriesFragmentRegistration : Function1<CropSettings, Unit>{
    override fun invoke(cropSettings : CropSettings) {
        // The SeriesFragment scope is declared through SearchScopeDefinition.
        cropSettings.registerFragment(ClassQualifier(SeriesFragment::class), SearchScopeDefinition)
    }
}
