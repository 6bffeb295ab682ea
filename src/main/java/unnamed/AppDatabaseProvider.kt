package unnamed

import com.pririvio.base.local.AppDatabase

object AppDatabaseProvider : (Scope, ParametersHolder) -> Any {
    override fun invoke(p: Scope, p2: ParametersHolder): Any {
        // Gets AppDatabase unqualified and without parameters, then returns its settings DAO.
        return DatabaseModule.getSettingsDao(p.get(AppDatabase::class, null, null))
    }
}
