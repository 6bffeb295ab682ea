/*
 * Hands out the favourites DAO of the AppDatabase that the requesting scope resolves.
 */
package unnamed

import com.pririvio.base.local.AppDatabase

object FavoriteDaoFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(p: Scope, p2: ParametersHolder): Any {
        // Gets AppDatabase unqualified and without parameters, then returns its favourites DAO.
        return DatabaseModule.getFavoriteMovieDao(p.get(AppDatabase::class, null, null))
    }
}
