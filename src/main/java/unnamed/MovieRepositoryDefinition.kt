/*
 * Factory function building a MovieRepository from the scope's MovieRemoteDataSource; parameters
 * are ignored.
 */
package unnamed

val MovieRepositoryDefinition = object : Function2<Scope, ParametersHolder, MovieRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MovieRepository {
        return MovieRepository(scope.get(MovieRemoteDataSource::class, null, null))
    }
}
