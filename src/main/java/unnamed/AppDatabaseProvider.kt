package unnamed

import com.pririvio.base.local.AppDatabase

object AppDatabaseProvider : (ScopeHolder, ParametersHolder) -> Any {
    override fun invoke(p: ScopeHolder, p2: ParametersHolder): Any {
        // Gets AppDatabase unqualified and without parameters, then returns its settings DAO.
        return DatabaseModule.getFavoriteMovieDao(p.get(AppDatabase::class, null, null))
    }
}
