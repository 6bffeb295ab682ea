/*
 * Wires the app's Room database and its DAOs for injection and defines how the database file is
 * built and upgraded. module holds the result of CropImage.I, given two false flags, a
 * registration lambda and 3. The lambda saves a Single bean definition for AppDatabase and for
 * each of five DAO types, each with its own factory object. buildDatabase opens the database with
 * three migrations that carry the schema from version 1 to 4, and the get functions return DAOs
 * from the AppDatabase passed in.
 */
package unnamed

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.base.local.AppDatabase

object DatabaseModule {

    /**
     * Built once, when DatabaseModule is first accessed.
     */
    val module: InjectionModule = CropImage.I(
        false,
        false,
        { module: InjectionModule ->
            val kind = BeanKind.Single
            // Each of the six registrations reads scopeDefinition again and saves a BeanDefinition
            // with BeanKind.Single, a null third argument, an empty list and options from
            // makeOptions(false, false); only the class and the factory differ.
            val databaseRegistry = module.scopeDefinition
            databaseRegistry.save(BeanDefinition(databaseRegistry, AppDatabase::class, null, AppDatabaseFactory, kind, emptyList(), module.makeOptions(false, false)))
            val searchHistoryRegistry = module.scopeDefinition
            searchHistoryRegistry.save(BeanDefinition(searchHistoryRegistry, SearchHistoryDao::class, null, SearchHistoryDaoFactory, kind, emptyList(), module.makeOptions(false, false)))
            val followRegistry = module.scopeDefinition
            followRegistry.save(BeanDefinition(followRegistry, FollowDao::class, null, FollowDaoFactory, kind, emptyList(), module.makeOptions(false, false)))
            val seriesHistoryRegistry = module.scopeDefinition
            seriesHistoryRegistry.save(BeanDefinition(seriesHistoryRegistry, SeriesHistoryDao::class, null, SeriesHistoryDaoFactory, kind, emptyList(), module.makeOptions(false, false)))
            val favoriteRegistry = module.scopeDefinition
            favoriteRegistry.save(BeanDefinition(favoriteRegistry, FavoriteDao::class, null, FavoriteDaoFactory, kind, emptyList(), module.makeOptions(false, false)))
            val movieHistoryRegistry = module.scopeDefinition
            movieHistoryRegistry.save(BeanDefinition(movieHistoryRegistry, MovieHistoryDao::class, null, MovieHistoryDaoFactory, kind, emptyList(), module.makeOptions(false, false)))
            Unit
        },
        3
    )

    /**
     * Adds FollowData keyed by id, with is_follow stored as an integer; Room checks the migrated
     * schema against what it expects, so this SQL has to match the version 2 table exactly.
     */
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE `FollowData` (`id` INTEGER NOT NULL, `is_follow` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        }
    }
    /**
     * key_word is the primary key, so each search keyword has exactly one row, and update_at is
     * stored as an integer.
     */
    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE `SearchHistory` (`key_word` TEXT NOT NULL, `update_at` INTEGER NOT NULL, PRIMARY KEY(`key_word`))")
        }
    }

    /**
     * The new column has no NOT NULL and no default, so MovieHistory rows that exist before the
     * upgrade read null there.
     */
    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE MovieHistory ADD COLUMN last_time_watched INTEGER")
        }
    }

    /**
     * Room runs these migrations in a chain from the stored version, so a version 1 database goes
     * through all three; if no chain reaches the version AppDatabase declares, opening fails
     * because no destructive fallback is set.
     */
    fun buildDatabase(context: Context): AppDatabase {
        return Room.databaseBuilder(
            context,
            AppDatabase::class.java, "wiwi-tv-db"
        )
            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
            .build()
    }

    // Each DAO is created lazily on the generated database, guarded by a lock on it
    fun getFavoriteMovieDao(database: AppDatabase): FavoriteDao {
        return database.favoriteDao()
    }

    /**
     * Same lazy, lock-guarded creation as above, on _seriesHistoryDao.
     */
    fun getSeriesHistoryDao(database: AppDatabase): SeriesHistoryDao {
        return database.seriesHistoryDao()
    }

    /**
     * Same lazy, lock-guarded creation, on _movieHistoryDao.
     */
    fun getMovieHistoryDao(database: AppDatabase): MovieHistoryDao {
        return database.movieHistoryDao()
    }

    /**
     * Returns database.followDao() directly; keeping or sharing the DAO is left to the caller.
     */
    fun getFollowDao(database: AppDatabase): FollowDao {
        return database.followDao()
    }

    /**
     * Same lazy, lock-guarded creation, on _searchHistoryDao.
     */
    fun getSearchHistoryDao(database: AppDatabase): SearchHistoryDao {
        return database.searchHistoryDao()
    }


}
