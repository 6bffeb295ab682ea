package unnamed

import com.pririvio.base.local.AppDatabase

object FavoriteDao2Factory : (ScopeHolder, ParametersHolder) -> Any {
    override fun invoke(p: ScopeHolder, p2: ParametersHolder): Any {
        // Gets AppDatabase unqualified and without parameters, then returns its favourites DAO.
        return DatabaseModule.getFavoriteMovieDao(p.get(AppDatabase::class, null, null))
    }
}
