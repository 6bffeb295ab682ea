package unnamed

import com.pririvio.base.local.AppDatabase

// The names DatabaseModule and HistoryModule give the database definitions.
val AppDatabaseFactory = AppDatabaseDefinition()
typealias FavoriteDao2Factory = AppDatabaseProvider
typealias HistoryDataSource = DatabaseModule

object WatchlistDaoFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(p: Scope, p2: ParametersHolder): Any =
        DatabaseModule.getMovieHistoryDao(p.get(AppDatabase::class, null, null))
}

object FollowDaoFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(p: Scope, p2: ParametersHolder): Any =
        DatabaseModule.getFollowDao(p.get(AppDatabase::class, null, null))
}

object FavoriteDaoFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(p: Scope, p2: ParametersHolder): Any =
        DatabaseModule.getWatchDao(p.get(AppDatabase::class, null, null))
}

object CommentDaoFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(p: Scope, p2: ParametersHolder): Any =
        DatabaseModule.getSearchHistoryDao(p.get(AppDatabase::class, null, null))
}

/** The database and its DAOs, as MainApplication loads them. */
object DataModules {
    val module: InjectionModule = DatabaseModule.appModule
}
