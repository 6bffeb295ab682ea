package unnamed

/**
 * Builds a MovieRepository on the MovieApi resolved from the scope, with both extra arguments
 * null.
 */
val repositoryDefinition: DependencyScope.(DefinitionArgs) -> MovieRepository = {
    MovieRepository(resolve(MovieApi::class, null, null))
}
