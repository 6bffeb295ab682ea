/*
 * Builds a MovieRepository from the MovieApi resolved in the scope. The parameters are unused.
 */
package unnamed

val repositoryDefinition: Scope.(ParametersHolder) -> MovieRepository = {
    MovieRepository(resolve(MovieApi::class, null, null))
}
