/*
 * Runs each LibraryRepository operation through its ObservableOnSubscribe task against a database
 * from DatabaseModule. It covers favourites, movie and series history, follow flags and search
 * history. Tasks subscribe on the repository's io scheduler, and the test blocks for the first
 * Result, so each operation has finished before the next line. The main-thread scheduler is
 * swapped for trampoline before each test and reset after it, when the database is also closed.
 */
package unnamed

import com.pririvio.base.datahandling.Result
import com.pririvio.base.local.AppDatabase
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LibraryRepositoryTest {
    private lateinit var db: AppDatabase
    private lateinit var repo: LibraryRepository

    @Before
    fun setUp() {
        // Anything scheduled on the Android main thread runs in place, so blockingFirst never
        // waits on a looper that the blocked test thread cannot run.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        db = DatabaseModule.buildDatabase(RuntimeEnvironment.getApplication())
        repo = LibraryRepository(DatabaseModule.getFavoriteMovieDao(db), DatabaseModule.getSeriesHistoryDao(db),
            DatabaseModule.getMovieHistoryDao(db), DatabaseModule.getFollowDao(db),
            DatabaseModule.getSearchHistoryDao(db), RxSchedulers())
    }

    @After
    fun tearDown() {
        db.close()
        RxAndroidPlugins.reset()
    }

    /**
     * blockingFirst waits for the first Result and throws if the task fails before emitting one.
     */
    private fun <T> run(task: ObservableOnSubscribe<Result<T>>): Result<T> =
        Observable.create(task).subscribeOn(repo.schedulers.io()).blockingFirst()

    private fun favorite(id: Int, name: String) = FavoriteMovie(id, name, "sub", "TV", "t.png", 2020, 8f)

    private fun series(id: Int, at: Long) = SeriesHistory(id, 3, "S$id", "i.png", 12, 12, 12, at)

    private fun movie(id: Int, at: Long, time: Long?) =
        MovieHistory(id, "M$id", "sub", "Movie", "t.png", 2021, "1", 7f, at, time)

    @Test
    fun favouritesGoInComeBackAndGo() {
        run(AddFavoriteOnSubscribe(repo, favorite(1, "A")))
        run(AddFavoriteOnSubscribe(repo, favorite(2, "B")))
        run(UpdateFavoriteOnSubscribe(repo, favorite(1, "A2")))
        val all = Observable.create(GetAllFavoritesOnSubscribe(repo)).subscribeOn(repo.schedulers.io()).blockingFirst()
        // The update rewrote id 1's name, so the list holds A2 and B, not three rows.
        assertEquals(listOf("A2", "B"), (all.data as List<*>).map { (it as FavoriteMovie).movieName })
        assertEquals("B", run(FavoriteByIdOnSubscribe(repo, 2)).data!!.movieName)
        assertTrue(run(RemoveFavoriteOnSubscribe(repo, favorite(2, "B"))).data!!)
        assertNull(run(FavoriteByIdOnSubscribe(repo, 2)).data)
    }

    @Test
    fun movieHistoryIsSavedOncePerMovieAndReadBack() {
        run(SaveMovieHistoryOnSubscribe(repo, movie(1, 1, null)))
        run(SaveMovieHistoryOnSubscribe(repo, movie(2, 2, null)))
        // Saving movie 1 again with time 3 and a watched time of 5000 replaces its row, so two
        // movies remain and id 1 reads 5000.
        run(SaveMovieHistoryOnSubscribe(repo, movie(1, 3, 5000)))
        assertEquals(listOf(1, 2), repo.getAllMovieHistory().blockingFirst().data!!.map { it.movieId })
        assertEquals(5000L, run(MovieHistoryByIdOnSubscribe(repo, 1)).data!!.lastTimeWatched)
    }

    @Test
    fun finishedSeriesIsRemovedSoTheNextLatestComesUp() {
        run(SaveSeriesHistoryOnSubscribe(repo, series(1, 1)))
        run(SaveSeriesHistoryOnSubscribe(repo, series(2, 2)))
        assertEquals("S1", run(SeriesHistoryByIdOnSubscribe(repo, 1)).data!!.movieName)
        // Series 2 has the later update time, 2, so it is the latest; once it is deleted, series 1
        // becomes the latest.
        val latest = run(LatestHistoryEmitter(repo)).data!!
        assertEquals(2, latest.movieId)
        assertTrue(run(DeleteSeriesHistoryOnSubscribe(repo, latest)).data!!)
        assertEquals(1, run(LatestHistoryEmitter(repo)).data!!.movieId)
    }

    @Test
    fun followFlagGoesInAndChanges() {
        run(AddFollowDataOnSubscribe(repo, FollowData(5, true)))
        val follow = run(FollowDataByIdOnSubscribe(repo, 5)).data!!
        assertTrue(follow.isFollowed)
        follow.isFollowed = false
        // The flag is changed only on the fetched object; the read below shows that the update
        // task stored it.
        assertTrue(run(UpdateFollowObservable(repo, follow)).data!!)
        assertEquals(false, run(FollowDataByIdOnSubscribe(repo, 5)).data!!.isFollowed)
    }

    @Test
    fun repeatedKeywordUpdatesItsTimeInsteadOfAddingARow() {
        val one = SearchHistory("one", 1)
        run(AddSearchHistoryTask(repo, one))
        run(AddSearchHistoryTask(repo, SearchHistory("two", 2)))
        one.time = 3
        run(UpdateSearchHistoryTask(repo, one))
        // Updating one with time 3 leaves one row per keyword.
        assertEquals(listOf(SearchHistory("one", 3), SearchHistory("two", 2)), run(GetAllSearchHistoryTask(repo)).data)
    }
}
