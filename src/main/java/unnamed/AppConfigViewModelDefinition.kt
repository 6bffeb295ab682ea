package unnamed

import android.content.Context

object AppConfigViewModelDefinition: Function2<Scope, ParametersHolder, MovieDataSource> {
    /**
     * Resolves Context, MovieRepository and UserPreferences from the scope and ignores the passed
     * parameters.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): MovieDataSource {
        return MovieDataSource(
            p1.get(Context::class, null, null),
            p1.get(MovieRepository::class, null, null),
            p1.get(UserPreferences::class, null, null))
    }
}
