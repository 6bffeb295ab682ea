/*
 * Each DAO factory resolves the AppDatabase from the requesting scope, with no qualifier and no
 * parameters, and passes it to the matching DatabaseModule getter, so every DAO comes from the
 * same database definition. AppDatabaseFactory is one AppDatabaseDefinition instance created when
 * this file's top-level values are first loaded.
 */
package unnamed

import com.pririvio.base.local.AppDatabase

// The names DatabaseModule gives the database definitions.
val AppDatabaseFactory = AppDatabaseDefinition()

object SearchHistoryDaoFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(p: Scope, p2: ParametersHolder): Any =
        DatabaseModule.getSearchHistoryDao(p.get(AppDatabase::class, null, null))
}

object FollowDaoFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(p: Scope, p2: ParametersHolder): Any =
        DatabaseModule.getFollowDao(p.get(AppDatabase::class, null, null))
}

object SeriesHistoryDaoFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(p: Scope, p2: ParametersHolder): Any =
        DatabaseModule.getSeriesHistoryDao(p.get(AppDatabase::class, null, null))
}

object MovieHistoryDaoFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(p: Scope, p2: ParametersHolder): Any =
        DatabaseModule.getMovieHistoryDao(p.get(AppDatabase::class, null, null))
}
