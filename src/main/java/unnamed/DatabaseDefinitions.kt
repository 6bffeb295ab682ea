package unnamed

import com.pririvio.base.local.AppDatabase

// The names DatabaseModule gives the database definitions.
val AppDatabaseFactory = ReceiverResultMapper()

object WatchlistDaoFactory : (ScopeHolder, ParametersHolder) -> Any {
    override fun invoke(p: ScopeHolder, p2: ParametersHolder): Any =
        DatabaseModule.getSearchHistoryDao(p.get(AppDatabase::class, null, null))
}

object FollowDaoFactory : (ScopeHolder, ParametersHolder) -> Any {
    override fun invoke(p: ScopeHolder, p2: ParametersHolder): Any =
        DatabaseModule.getFollowDao(p.get(AppDatabase::class, null, null))
}

object FavoriteDaoFactory : (ScopeHolder, ParametersHolder) -> Any {
    override fun invoke(p: ScopeHolder, p2: ParametersHolder): Any =
        DatabaseModule.getSeriesHistoryDao(p.get(AppDatabase::class, null, null))
}

object MovieHistoryDaoFactory : (ScopeHolder, ParametersHolder) -> Any {
    override fun invoke(p: ScopeHolder, p2: ParametersHolder): Any =
        DatabaseModule.getMovieHistoryDao(p.get(AppDatabase::class, null, null))
}
