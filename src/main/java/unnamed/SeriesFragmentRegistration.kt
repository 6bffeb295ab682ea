package unnamed

import com.pririvio.mainapp.main.series.SeriesFragment

object SeriesFragmentRegistration : Function1<InjectionModule, Unit>{
    override fun invoke(cropSettings : InjectionModule) {
        // The SeriesFragment scope is declared through SearchScopeDefinition.
        cropSettings.scope(ClassQualifier(SeriesFragment::class), SearchScopeDefinition)
    }
}
