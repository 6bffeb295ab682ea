package unnamed

/**
 * Builds a new LibraryRepository from DAOs found in the scope; the parameters are ignored.
 */
object RepositoryFactory : Function2<Scope, ParametersHolder, LibraryRepository> {
  override operator fun invoke(scope: Scope, dataHolder: ParametersHolder): LibraryRepository {
    val searchDao = scope.get<FavoriteDao2>(FavoriteDao2::class, null, null)

    // Argument order must match the LibraryRepository constructor.
    return LibraryRepository(
        searchDao,
        scope.get<FavoriteDao>(FavoriteDao::class, null, null),
        scope.get<MovieHistoryDao>(MovieHistoryDao::class, null, null),
        scope.get<FollowDao>(FollowDao::class, null, null),
        scope.get<WatchlistDao>(WatchlistDao::class, null, null),
        scope.get<SettingsDao>(SettingsDao::class, null, null)
    )
  }
}
