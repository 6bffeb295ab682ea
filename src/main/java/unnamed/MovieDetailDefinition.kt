/*
 * Definition function that builds the movie detail from the scope's unqualified SearchViewModel.
 */
package unnamed

object MovieDetailDefinition: Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        return provideMovieDetail(p1.get(SearchViewModel::class, null, null))
    }
}
