/*
 * Being an object, one shared instance serves as this definition wherever it is registered; each
 * call builds a fresh AppConfigViewModel.
 */
package unnamed

import android.content.Context

object AppConfigViewModelDefinition: Function2<Scope, ParametersHolder, AppConfigViewModel> {
    /**
     * Resolves Context, MovieRepository and AppPreferences from the scope and ignores the passed
     * parameters.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AppConfigViewModel {
        return AppConfigViewModel(
            p1.get(Context::class, null, null),
            p1.get(MovieRepository::class, null, null),
            p1.get(AppPreferences::class, null, null))
    }
}
