/*
 * Checks MovieRepository against StubServer. Home lists page by type, and search applies the
 * caller's filters. An episode page's token server resolves to media files. Download links read
 * from an episode page carry their sizes. Every call waits through await, so its answer is in
 * before the assertions run, and the server stops after each test.
 */
package unnamed

import com.pririvio.base.api.model.EpisodeDownloadRequest
import com.pririvio.base.api.model.HomeMovies
import com.pririvio.base.datahandling.retrofitResponseToResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MovieRepositoryTest {
    private val server = StubServer().start()
    private val repository = NetStack().repository

    @After
    fun stop() = server.stop()

    @Test
    fun homeListsArePagedByType() {
        HomeMovies.Companion.MovieType.values().filter { it != HomeMovies.Companion.MovieType.HISTORY }.forEach {
            // Every home type except HISTORY is asked for page 1 with 2 per page and must give
            // exactly 2; the type serves as the failure message.
            assertEquals(it.type, 2, repository.fetchHomeMovies(it.type, 1, 2).await().first!!.data!!.size)
        }
        // Page 2 of RECENT_RELEASE, at 2 per page, holds one title only.
        val second = repository.fetchHomeMovies("RECENT_RELEASE", 2, 2).await().first!!
        assertEquals(listOf("Star Harbor"), second.data!!.map { it.name })
    }

    @Test
    fun searchFiltersByTheCallersParameters() {
        val dub = repository.searchMovies(null, "series", "dub", null, null, 1, 20).await().first!!
        assertEquals(listOf("Moon Cafe"), dub.data!!.map { it.name })
        val chinese = repository.searchMovies("", null, null, "Chinese", "Most viewed", 1, 20).await().first!!
        assertEquals(listOf("Jade River", "Paper Lanterns"), chinese.data!!.map { it.name })
    }

    @Test
    fun episodePageHoldsTheEpisodeAndItsTokenServerResolves() {
        val page = repository.fetchListEpisodes(1, 1, 2, 3).await().first!!
        assertEquals(2, page.currentPage)
        val episode = page.data!!.single()
        assertEquals(listOf("url", "urlToken", "iframe"), episode.serverData!!.map { it.typeServer })
        // The second server entry is the urlToken one; fetching its url gives the media file under
        // the server's base.
        val token = repository.fetchServerData(episode.serverData!![1].url!!).await().first!!
        assertEquals("${server.base}media/1-3-720.mp4", token.source!!.single().file)
        assertEquals("360p", token.sourceBk!!.single().label)
    }

    @Test
    fun downloadLinksComeFromTheEpisodePageWithTheirSizes() {
        val agent = "test-agent"
        val html = repository.getDownloadPageHtml("${server.base}download/2/1", agent).await().first!!
        val links = repository.remoteDataSource.movieApi.fetchEpisodeDownload(EpisodeDownloadRequest(html))
            .retrofitResponseToResult().await().first!!
        assertEquals(listOf("Moon Cafe 1 720p", "Moon Cafe 1 360p"), links.map { it.title })
        val sized = io.reactivex.Observable.create(CheckFileSizeOnSubscribe(links, agent)).await().first!!
        // Each size must equal the byte count of downloading that link directly, in the same
        // order.
        assertEquals(links.map { java.net.URL(it.downloadUrl).readBytes().size.toLong() }, sized.map { it.fileSize })
    }
}
