/*
 * Writes a version-1 database by hand, with the old favorite, SeriesHistory and MovieHistory
 * tables and one row. It then opens the file through DatabaseModule.buildDatabase and checks that
 * it reaches version 4. The old row must survive, and the follow and search-history tables must be
 * readable and empty. The file name must match the one buildDatabase opens, or no migration would
 * run on this file.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DatabaseModuleTest {
    @Test
    fun versionOneFileOpensAtVersionFourThroughTheMigrations() {
        val context = RuntimeEnvironment.getApplication()
        // openOrCreateDatabase does not create missing parent folders, so the databases folder is
        // made first.
        val file = context.getDatabasePath("wiwi-tv-db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `favorite` (`id` INTEGER NOT NULL, `movie_name` TEXT, `sub_type` TEXT, `movie_type` TEXT, `thumbnail` TEXT, `year_released` INTEGER, `rate` REAL, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `SeriesHistory` (`movie_id` INTEGER NOT NULL, `series_id` INTEGER NOT NULL, `movie_name` TEXT, `image_url` TEXT, `episodes` INTEGER NOT NULL, `current_episode` INTEGER NOT NULL, `total_episodes` INTEGER NOT NULL, `update_at` INTEGER NOT NULL, PRIMARY KEY(`movie_id`))")
            execSQL("CREATE TABLE `MovieHistory` (`id` INTEGER NOT NULL, `movie_name` TEXT, `sub_type` TEXT, `movie_type` TEXT, `thumbnail` TEXT, `release_year` INTEGER, `last_episode_watched` TEXT, `rate` REAL, `update_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            // Only id, name and update time are set, to show that the migrations keep existing
            // data.
            execSQL("INSERT INTO MovieHistory (id, movie_name, update_at) VALUES (7, 'Kept', 1)")
            version = 1
            close()
        }

        val db = DatabaseModule.buildDatabase(context)
        // Room refuses queries on the main thread; opening runs the migrations and checks the schema.
        Executors.newSingleThreadExecutor().submit {
            assertEquals(4, db.openHelper.readableDatabase.version)
            val kept = DatabaseModule.getMovieHistoryDao(db).getAll().single()
            assertEquals("Kept", kept.movieName)
            // The version-1 table has no column for lastTimeWatched, so after migrating, the old
            // row reads null there.
            assertNull(kept.lastTimeWatched)
            assertNull(DatabaseModule.getFollowDao(db).findFollowById(7))
            assertEquals(0, DatabaseModule.getSearchHistoryDao(db).getAll().size)
        }.get()
        db.close()
    }
}
