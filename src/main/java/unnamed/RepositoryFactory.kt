/*
 * Builds a LibraryRepository by resolving five DAOs and RxSchedulers from the given scope, and
 * leaves the parameter holder unused.
 */
package unnamed

object RepositoryFactory : Function2<Scope, ParametersHolder, LibraryRepository> {
  override operator fun invoke(scope: Scope, dataHolder: ParametersHolder): LibraryRepository {
    // The arguments follow the LibraryRepository constructor's order, so they must change along
    // with it.
    return LibraryRepository(
        scope.get<FavoriteDao>(FavoriteDao::class, null, null),
        scope.get<SeriesHistoryDao>(SeriesHistoryDao::class, null, null),
        scope.get<MovieHistoryDao>(MovieHistoryDao::class, null, null),
        scope.get<FollowDao>(FollowDao::class, null, null),
        scope.get<SearchHistoryDao>(SearchHistoryDao::class, null, null),
        scope.get<RxSchedulers>(RxSchedulers::class, null, null)
    )
  }
}
