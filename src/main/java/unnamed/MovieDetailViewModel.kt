/*
 * Drives a detail screen for one title: it loads the detail from the remote API, then reads
 * favorite, watch history and follow state from the local library and chains into loading the
 * episode list. Each request is an Rx chain subscribed with an inner ResultObserver that is also
 * added to compositeDisposable, and results reach the screen only through the MutableLiveData
 * fields. Servers of type URL_TOKEN are resolved through fetchServerData into concrete URL entries
 * placed ahead of the rest of the server list. Comments, likes, reports, coin bonus and download
 * lookups follow the same pattern. The download lookups share downloadTask and pendingDownloads
 * across a three-step chain that ends by releasing both.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.google.firebase.messaging.FirebaseMessaging
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.base.api.model.CommentRequest
import com.pririvio.base.api.model.DownloadData
import com.pririvio.base.api.model.EpisodeDownloadRequest
import com.pririvio.base.api.model.Error
import com.pririvio.base.api.model.GetCommentResponse
import com.pririvio.base.api.model.LikeCommentRequest
import com.pririvio.base.api.model.ListEpisodeData
import com.pririvio.base.api.model.MovieDetailData
import com.pririvio.base.api.model.MovieSuggestionData
import com.pririvio.base.api.model.PostCommentResponse
import com.pririvio.base.api.model.ReportRequest
import com.pririvio.base.api.model.Server
import com.pririvio.base.api.model.ServerData
import com.pririvio.base.api.model.SuccessResponse
import com.pririvio.base.api.model.UrlTokenData
import com.pririvio.base.api.model.UserGetCoinBonusRequest
import com.pririvio.base.api.model.UserVerifyStatus
import com.pririvio.base.datahandling.Result
import com.pririvio.base.datahandling.ResultObserver
import com.pririvio.base.datahandling.TokenServerResultObserver
import com.pririvio.base.datahandling.retrofitResponseToResult
import io.reactivex.Observable
import java.util.Locale

/**
 * Uses movieRepository for remote calls and its schedulers, db for local library reads and writes,
 * and appPreferences for the watch counter kept in shared preferences.
 */
class MovieDetailViewModel(
        val movieRepository: MovieRepository,
        val db: LibraryRepository,
        private val appPreferences: AppPreferences
) : BaseViewModel() {

    /**
     * Receives the error from any download step that has no fallback list; each such path first
     * resets downloadTask's isGettingDownloadData and releases the task.
     */
    val downloadErrorLiveData = MutableLiveData<Error>()

    var previousServer: Server? = null
    /**
     * Set by ServerListObserver to the first entry of a prefetched episode page, which makes the
     * page's data elements Server values.
     */
    var currentServer: Server? = null
    /**
     * Both histories are filled from the library after the detail loads, and either stays null
     * when the lookup gives no record, since the observers cast to a nullable type.
     */
    var currentSeriesHistory: SeriesHistory? = null
    var currentMovieHistory: MovieHistory? = null
    /**
     * Holds the unchecked download list between DownloadUrlObserver and DownloadListObserver, so
     * the unchecked list can still be shown if the file size check fails; it is cleared when that
     * chain ends.
     */
    var pendingDownloads: List<DownloadData>? = null
    var selectedDownloads: List<DownloadData>? = null
    /**
     * Task filled in by the download chain; every end of the chain resets its
     * isGettingDownloadData flag and sets this field back to null.
     */
    var downloadTask: DownloadEpisodeData? = null
    var isFetchingDownload = false

    val movieDetailLiveData = MutableLiveData<MovieDetailData>()
    val episodeListLiveData = MutableLiveData<ListEpisodeData>()
    val movieSuggestionLiveData = MutableLiveData<MovieSuggestionData>()
    val serverListLiveData = MutableLiveData<List<ServerData>>()
    val favoriteLiveData = MutableLiveData<Boolean>()

    var pageNumber = 0
    /**
     * Page last fetched by fetchNextEpisodePage; ServerListObserver stores it here and never posts
     * it to episodeListLiveData, so the shown list is not replaced by the prefetch.
     */
    var episodeList: ListEpisodeData? = null
    /**
     * Stream resolved for the next episode; fetchNextServerToken clears it before each token
     * request, and NextUrlTokenObserver sets it from the first main source or, failing that, the
     * first backup source.
     */
    var selectedServer: ServerData? = null

    val movieDetailErrorLiveData = MutableLiveData<Error>()
    val episodeErrorLiveData = MutableLiveData<Error>()
    val tokenErrorLiveData = MutableLiveData<Error>()
    /**
     * Input list of the last resolveServers call that had a usable URL_TOKEN entry.
     * UrlTokenObserver rebuilds the shown list from it, so it is assigned before the token request
     * is subscribed.
     */
    var serverList = listOf<ServerData>()
    /**
     * Used for episode pages and tag searches; fetchEpisodeList has its own pageSize parameter,
     * which shadows this field inside that method.
     */
    val pageSize = 50

    val commentsLiveData = MutableLiveData<GetCommentResponse>()
    val postCommentLiveData = MutableLiveData<PostCommentResponse>()
    val fetchCommentsErrorLiveData = MutableLiveData<Error>()
    val postCommentErrorLiveData = MutableLiveData<Error>()
    var followData: FollowData? = null
    val followStatusLiveData = MutableLiveData<Boolean>(false)
    val successLiveData = MutableLiveData<SuccessResponse>()
    val downloadListLiveData = MutableLiveData<List<DownloadData>>()
    /**
     * Passed to CheckFileSizeOnSubscribe when the download links are checked; because it is a var,
     * it can be replaced before a download starts.
     */
    var userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36"

    /**
     * Gives the screen a value before the library lookup started by MovieDetailObserver answers;
     * after this, only the favorite observers change it.
     */
    init {
        favoriteLiveData.value = false
    }

    val isLoading = MutableLiveData<Boolean>()
    /** True once the episode playing has been watched ten minutes (DetailRefreshRunnable). */
    val refreshing = MutableLiveData<Boolean>()
    /** The app config's in-review flag, as the detail screen mirrors it. */
    val hideSuggestions = MutableLiveData<Boolean>()
    var isDownloadPageFetched = false

    /**
     * The call runs on the io scheduler and its result reaches MovieDetailObserver on the main
     * thread, which then starts the favorite, history, follow and episode lookups.
     */
    fun fetchMovieDetail(movieId: Int) {
        val remoteDataSource = movieRepository.remoteDataSource
        val observer = MovieDetailObserver()
        remoteDataSource.movieApi.fetchMovieDetail(movieId).retrofitResponseToResult()
                .subscribeOn(remoteDataSource.rxSchedulers.io())
                .observeOn(remoteDataSource.rxSchedulers.androidMainThread())
                .subscribe(observer)
        // Registers the subscription in compositeDisposable so that clearing that container
        // cancels it; every request in this class ends with this same step.
        compositeDisposable.add(observer)
    }

    /**
     * MovieSuggestionObserver drops errors, so a failed load leaves whatever list
     * movieSuggestionLiveData already held.
     */
    fun fetchMovieSuggestion(movieId: Int) {
        val remoteDataSource = movieRepository.remoteDataSource
        val observer = MovieSuggestionObserver()
        remoteDataSource.movieApi.fetchMovieSuggestion(movieId).retrofitResponseToResult()
                .subscribeOn(remoteDataSource.rxSchedulers.io())
                .observeOn(remoteDataSource.rxSchedulers.androidMainThread())
                .subscribe(observer)
        compositeDisposable.add(observer)
    }

    /** Does nothing until movie detail has loaded with an id, like fetchComments. */
    fun postComment(request: CommentRequest) {
        val id = movieDetailLiveData.value?.id?.toInt() ?: return
        val remoteDataSource = movieRepository.remoteDataSource
        val observer = PostCommentObserver()
        // On success, PostCommentObserver also follows the title, but only when no follow record
        // is known yet.
        remoteDataSource.movieApi.postComment(id, request).retrofitResponseToResult()
                .subscribeOn(remoteDataSource.rxSchedulers.io())
                .observeOn(remoteDataSource.rxSchedulers.androidMainThread())
                .subscribe(observer)
        compositeDisposable.add(observer)
    }

    /** The movies of a category (a tag of the detail) take the suggestion list's place. */
    fun openTag(tag: String) {
        // Searches by tag alone, on page 1 with pageSize results and every other filter null. It
        // then rewraps the result as MovieSuggestionData, keeping the error, so that the
        // suggestion observer can post it.
        val observer = MovieSuggestionObserver()
        movieRepository.searchMovies(null, null, null, tag, null, 1, pageSize)
                .map { Result(it.data?.let { search -> MovieSuggestionData(search.data) }, it.error) }
                .subscribe(observer)
        compositeDisposable.add(observer)
    }

    /** Fetches the page holding the next episode; ServerListObserver prefetches its stream. */
    fun fetchNextEpisodePage(id: Int, page: Int) {
        val observer = ServerListObserver()
        // The page goes to ServerListObserver rather than EpisodeListObserver, so
        // episodeListLiveData is left unchanged.
        movieRepository.fetchListEpisodes(id, page, pageSize, null).subscribe(observer)
        compositeDisposable.add(observer)
    }

    /**
     * Like postComment, this sends nothing until movieDetailLiveData holds a detail with an id;
     * the three ints are passed to the API unchanged.
     */
    fun fetchComments(commentId: Int,
                      commentParentId: Int,
                      sortBy: Int
    ) {
        movieDetailLiveData.value?.let {
            it.id?.toInt()?.let { id ->
                val remoteDataSource = movieRepository.remoteDataSource
                val getCommentObservable = remoteDataSource.movieApi.fetchMovieComment(id, commentId, commentParentId, sortBy)
                        .retrofitResponseToResult()
                        .subscribeOn(remoteDataSource.rxSchedulers.io())
                        .observeOn(remoteDataSource.rxSchedulers.androidMainThread())
                val observer = FetchCommentsObserver()
                getCommentObservable.subscribe(observer)
                compositeDisposable.add(observer)
            }
        }
    }

    /**
     * Called both by the screen and by the detail chain. Movies load page 1 with no episode.
     * Series load page 1 with the last watched episode id, or with null when the history lookup
     * failed. The repository takes the page number before the page size.
     */
    fun fetchEpisodeList(
        id: Int,
        pageSize: Int,
        pageNumber: Int,
        episodeId: Int?
    ) {
        val fetchEpisodeListObservable = movieRepository.fetchListEpisodes(id, pageNumber, pageSize, episodeId)
        val observer = EpisodeListObserver()
        fetchEpisodeListObservable.subscribe(observer)
        compositeDisposable.add(observer)
    }

    /**
     * Counts watches under number_watch_anime, the key verifyUser also reads. A stored 1000000
     * still passes the check and becomes 1000001, after which the count stops growing.
     */
    fun incrementWatchCount() {
        val numberWatchAnime = appPreferences.sharedPreferences.getInt("number_watch_anime", 0)
        if (numberWatchAnime <= 1000000)
            appPreferences.sharedPreferences.edit().putInt("number_watch_anime", numberWatchAnime + 1).apply()
    }

    /**
     * LikeCommentObserver ignores both success and error, so nothing in this class reflects the
     * like.
     */
    fun likeComment(commentId: Long, likeRequest: LikeCommentRequest) {
        val remoteDataSource = movieRepository.remoteDataSource
        val likeCommentObservable = remoteDataSource.movieApi.postLikeComment(commentId, likeRequest)
                .retrofitResponseToResult()
                .subscribeOn(remoteDataSource.rxSchedulers.io())
                .observeOn(remoteDataSource.rxSchedulers.androidMainThread())
        val observer = LikeCommentObserver()
        likeCommentObservable.subscribe(observer)
        compositeDisposable.add(observer)
    }

    /**
     * Sends the userAgent given by the caller, not the userAgent field; nothing is sent until the
     * detail has an id, and VoteOrReportObserver ignores the outcome.
     */
    fun reportMovie(episodeName: String, serverName: String, userAgent: String) {
        movieDetailLiveData.value?.let {
            it.id?.toInt()?.let { id ->
                val data = ReportRequest(episodeName, serverName, userAgent)
                val remoteDataSource = movieRepository.remoteDataSource
                val voteMovieObservable = remoteDataSource.movieApi.postReportMovie(id, data)
                        .retrofitResponseToResult()
                        .subscribeOn(remoteDataSource.rxSchedulers.io())
                        .observeOn(remoteDataSource.rxSchedulers.androidMainThread())
                val observer = VoteOrReportObserver()
                voteMovieObservable.subscribe(observer)
                compositeDisposable.add(observer)
            }
        }
    }

    /**
     * On success the response is posted to successLiveData, which DownloadSuccessObserver also
     * posts to; errors are ignored.
     */
    fun getCoinBonus(totalCoin: Int, reward: Int) {
        val remoteDataSource = movieRepository.remoteDataSource
        val getCoinObservable = remoteDataSource.movieApi.postUserGetCoinBonus(UserGetCoinBonusRequest(totalCoin, reward))
                .retrofitResponseToResult()
                .subscribeOn(remoteDataSource.rxSchedulers.io())
                .observeOn(remoteDataSource.rxSchedulers.androidMainThread())
        val observer = GetCoinBonusObserver()
        getCoinObservable.subscribe(observer)
        compositeDisposable.add(observer)
    }

    @SuppressLint("DefaultLocale")
    fun fetchNextServerToken(nextServers: List<ServerData>) {
        if (nextServers.isEmpty()) return
        // Only the first URL_TOKEN entry is used; both sides are lowercased with the default
        // locale, so the type match ignores case.
        val urlTokenServer = nextServers.firstOrNull { it.typeServer?.lowercase(Locale.getDefault()) == MovieDetailData.Companion.ServerType.URL_TOKEN.type.lowercase(Locale.getDefault()) }
        // isNullOrBlank on a null server's url is true, so a missing token server and a blank url
        // both return here, and selectedServer keeps any earlier value.
        if (urlTokenServer?.url.isNullOrBlank()) return
        // Cleared before the request starts, so an earlier prefetch's stream is not left in place;
        // it stays null if the token response has no sources or fails.
        selectedServer = null
        // orEmpty only satisfies the type, since the check above has already ruled out a blank
        // url.
        val fetchServerObservable = movieRepository.fetchServerData(urlTokenServer?.url.orEmpty())
        val observer = NextUrlTokenObserver()
        fetchServerObservable.subscribe(observer)
        compositeDisposable.add(observer)
    }

    @SuppressLint("DefaultLocale")
    fun resolveServers(servers: List<ServerData>) {
        val urlTokenServer = servers.firstOrNull { it.typeServer?.lowercase(Locale.getDefault()) == MovieDetailData.Companion.ServerType.URL_TOKEN.type.lowercase(Locale.getDefault()) }
        if (urlTokenServer != null && !urlTokenServer.url.isNullOrBlank()) {
            serverList = servers
            val fetchServerObservable = movieRepository.fetchServerData(urlTokenServer.url)
            val observer = UrlTokenObserver()
            fetchServerObservable.subscribe(observer)
            compositeDisposable.add(observer)
        } else {
            // With no usable token entry the list is posted at once with iframes last, so [IFRAME
            // a, URL b] becomes [b, a].
            val sortedList = servers.sortedWith(IframeLastComparator())
            serverListLiveData.postValue(sortedList.toMutableList())
        }
    }

    /**
     * Requests verification only for users not yet VERIFIED who have at least 3 watches counted by
     * incrementWatchCount, so a count of 2 returns early; UserVerifyObserver ignores the result.
     */
    fun verifyUser(verifyStatus: Int) {
        if (verifyStatus == UserVerifyStatus.VERIFIED.status) return

        val numberWatchAnime = appPreferences.sharedPreferences.getInt("number_watch_anime", 0)
        if (numberWatchAnime < 3) return

        val remoteDataSource = movieRepository.remoteDataSource
        val verifyTokenObservable = remoteDataSource.movieApi.verifyUser()
                .retrofitResponseToResult()
                .subscribeOn(remoteDataSource.rxSchedulers.io())
                .observeOn(remoteDataSource.rxSchedulers.androidMainThread())
        val observer = UserVerifyObserver()
        verifyTokenObservable.subscribe(observer)
        compositeDisposable.add(observer)
    }

    /**
     * Posts the detail first, then starts three library lookups (favorite, movie history, follow
     * data) plus either the episode list or a series history lookup. Each lookup is keyed by the
     * detail id, or by -1 when the id is null.
     */
    inner class MovieDetailObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            // ResultObserver<Any> hands the value over untyped, so each observer here casts it to
            // the type its request returns.
            val movieDetailData = result as MovieDetailData
            movieDetailLiveData.postValue(movieDetailData)
            val fetchMovieFavoriteObservable = Observable.create(FavoriteByIdOnSubscribe(db, movieDetailData.id?.toInt() ?: -1))
                    .subscribeOn(db.rxSchedulers.io())
                    .observeOn(db.rxSchedulers.androidMainThread())
            val fetchMovieFavoriteObserver = FetchFavoriteByIdObserver()
            fetchMovieFavoriteObservable.subscribe(fetchMovieFavoriteObserver)
            compositeDisposable.add(fetchMovieFavoriteObserver)
            val movieId = movieDetailData.id?.toInt() ?: -1
            val fetchMovieHistoryObservable = Observable.create(MovieHistoryByIdOnSubscribe(db, movieId))
                    .subscribeOn(db.rxSchedulers.io())
                    .observeOn(db.rxSchedulers.androidMainThread())
            val observer = MovieHistoryObserver()
            fetchMovieHistoryObservable.subscribe(observer)
            compositeDisposable.add(observer)
            val seriesId = movieDetailData.id?.toInt() ?: -1
            val fetchFollowDataByIdObservable = Observable.create(FollowDataByIdOnSubscribe(db, seriesId))
                    .subscribeOn(db.rxSchedulers.io())
                    .observeOn(db.rxSchedulers.androidMainThread())
            val followDataObserver = FollowDataObserver()
            fetchFollowDataByIdObservable.subscribe(followDataObserver)
            compositeDisposable.add(followDataObserver)

            // A movieType of "Movie" in any letter case loads page 1 directly; any other value
            // first reads the series history to find which episode the first page should hold.
            if (movieDetailData.movieType.equals("Movie", true)) {
                fetchEpisodeList(
                    movieDetailData.id?.toInt() ?: -1,
                    pageSize,
                    1,
                    null
                )
            } else {
                val episodeSeriesId = movieDetailData.id?.toInt() ?: -1
                val fetchSeriesHistoryObservable = Observable.create(SeriesHistoryByIdOnSubscribe(db, episodeSeriesId))
                        .subscribeOn(db.rxSchedulers.io())
                        .observeOn(db.rxSchedulers.androidMainThread())
                val episodeObserver = SeriesHistoryObserver()
                fetchSeriesHistoryObservable.subscribe(episodeObserver)
                compositeDisposable.add(episodeObserver)
            }
        }

        override fun onError(err: Error) {
            movieDetailErrorLiveData.postValue(err)
        }
    }

    //fetch movie episode
    inner class EpisodeListObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            val listEpisodeData = result as ListEpisodeData
            episodeListLiveData.value = listEpisodeData
        }

        override fun onError(error: Error) {
            episodeErrorLiveData.value = error
        }
    }

    // fetch movie suggestion
    inner class MovieSuggestionObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            val movieSuggestionData = result as MovieSuggestionData
            movieSuggestionLiveData.postValue(movieSuggestionData)
        }

        /**
         * Errors are dropped, so a failed suggestion or tag load leaves the previous list showing.
         */
        override fun onError(error: Error) {
        }
    }

    /**
     * Takes the first episode of the fetched page as currentServer and prefetches that episode's
     * token stream. An empty or null page, or an error, leaves currentServer and selectedServer as
     * they were.
     */
    inner class ServerListObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            episodeList = result as ListEpisodeData
            episodeList?.let {
                if (it.data?.isNotEmpty() == true) {
                    val firstEpisode = it.data[0]
                    currentServer = firstEpisode
                    // serverList here is the episode's own list and shadows the serverList field,
                    // which this path never changes.
                    firstEpisode.serverData?.let { serverList -> fetchNextServerToken(serverList) }
                }
            }
        }

        override fun onError(error: Error) {

        }
    }

    @SuppressLint("DefaultLocale")
    inner class UrlTokenObserver : TokenServerResultObserver<Any>() {
        override fun onError(error: Error) {
            // On failure the screen still gets the remaining servers with iframes last, and
            // tokenErrorLiveData gets code 999 carrying the cause's message.
            val listWithoutTokenizedServer = serverList.filter { it.typeServer?.lowercase(Locale.getDefault()) != MovieDetailData.Companion.ServerType.URL_TOKEN.type.lowercase(Locale.getDefault()) }
            val sortedList = listWithoutTokenizedServer.sortedWith(UrlTokenServerComparator())
            serverListLiveData.postValue(sortedList.toMutableList())
            tokenErrorLiveData.postValue(
                    Error(
                            999,
                            "UrlTokeDataObserver: ${error.message}",
                            null,
                            null
                    )
            )
        }

        /**
         * Example: main sources with files x and null, a backup source with file y, and serverList
         * [URL_TOKEN t, URL b] post x titled with 1, y titled with 2, then b.
         */
        override fun onSuccess(result: Any) {
            val resultList = mutableListOf<ServerData>()
            val tokenData = result as UrlTokenData

            // Titles are numbered by the current size of resultList, so entries with a null file
            // are skipped without gaps, and backup numbers continue after the main ones.
            tokenData.source.orEmpty().forEach {
                if (it.file != null) {
                    resultList.add(
                            ServerData(
                                    title = "WiWi TV ${resultList.size + 1}",
                                    typeServer = MovieDetailData.Companion.ServerType.URL.type,
                                    url = it.file
                            )
                    )
                }
            }

            tokenData.sourceBk.orEmpty().forEach {
                if (it.file != null) {
                    resultList.add(
                            ServerData(
                                    title = "WiWi TV ${resultList.size + 1}",
                                    typeServer = MovieDetailData.Companion.ServerType.URL.type,
                                    url = it.file
                            )
                    )
                }
            }

            val listWithoutTokenizedServer = serverList.filter { it.typeServer?.lowercase(Locale.getDefault()) != MovieDetailData.Companion.ServerType.URL_TOKEN.type.lowercase(Locale.getDefault()) }
            val listSorted = listWithoutTokenizedServer.sortedWith(ServerTypeComparator())
            resultList.addAll(listSorted)
            // The list is posted even when empty; the error below is sent as well, so the screen
            // can receive both an empty list and an error.
            serverListLiveData.postValue(resultList)

            if (resultList.isEmpty()) {
                tokenErrorLiveData.postValue(
                        Error(
                                999,
                                "UrlTokeDataObserver: get empty list",
                                null,
                                null
                        )
                )
            }
        }

        /**
         * Same ordering as IframeLastComparator: IFRAME entries move to the end, and all others
         * keep their relative order.
         */
        inner class UrlTokenServerComparator<T> : Comparator<T> {
            override fun compare(o1: T, o2: T): Int {
                return compareValues(
                        o1 is ServerData && o1.typeServer?.lowercase(Locale.getDefault()) == MovieDetailData.Companion.ServerType.IFRAME.type.lowercase(Locale.getDefault()),
                        o2 is ServerData && o2.typeServer?.lowercase(Locale.getDefault()) == MovieDetailData.Companion.ServerType.IFRAME.type.lowercase(Locale.getDefault())
                )
            }
        }
    }

    @SuppressLint("DefaultLocale")
    inner class NextUrlTokenObserver : TokenServerResultObserver<Any>() {
        /**
         * Only the first entry of each list is examined; main sources take priority over backup
         * sources.
         */
        override fun onSuccess(result: Any) {
            val tokenData = result as UrlTokenData

            when {
                tokenData.source.orEmpty().isNotEmpty() -> tokenData.source.orEmpty()[0].let {
                    selectedServer = ServerData(
                            title = "WiWi TV 1",
                            typeServer = MovieDetailData.Companion.ServerType.URL.type,
                            url = it.file
                    )
                }
                tokenData.sourceBk.orEmpty().isNotEmpty() -> tokenData.sourceBk.orEmpty()[0].let {
                    selectedServer = ServerData(
                            title = "WiWi TV 2",
                            typeServer = MovieDetailData.Companion.ServerType.URL.type,
                            url = it.file
                    )
                }
                else -> {
                    // Neither list has entries: selectedServer stays null from
                    // fetchNextServerToken, and code 999 is posted.
                    tokenErrorLiveData.postValue(
                            Error(
                                    999,
                                    "NextUrlTokeDataObserver: get empty list",
                                    null,
                                    null
                            )
                    )
                }
            }
        }

        /**
         * selectedServer stays null after a failed request, because fetchNextServerToken cleared
         * it beforehand.
         */
        override fun onError(error: Error) {
            tokenErrorLiveData.postValue(
                    Error(
                            999,
                            "NextUrlTokeDataObserver: ${error.message}",
                            null,
                            null
                    )
            )
        }
    }

    /**
     * Every onSuccess marks the title as a favorite, whatever the result value. The stored record
     * is then rewritten from the current detail so that its name, thumbnail, year, rating and
     * types match it. Errors leave favoriteLiveData at false.
     */
    inner class FetchFavoriteByIdObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            favoriteLiveData.postValue(true)
            // Reads the detail that MovieDetailObserver posted before it started this lookup; if
            // no id is present, no update is written.
            movieDetailLiveData.value?.let { movieDetail ->
                movieDetail.id?.toInt()?.let {
                    val favoriteMovie = FavoriteMovie(
                            movieId = it,
                            movieName = movieDetail.movieName,
                            subType = movieDetail.subType,
                            movieType = movieDetail.movieType,
                            thumbnail = movieDetail.thumbnail,
                            yearReleased = movieDetail.yearReleased,
                            rate = movieDetail.rate
                    )
                    val updateMovieFavoriteObservable = Observable.create(UpdateFavoriteOnSubscribe(db, favoriteMovie))
                            .subscribeOn(db.rxSchedulers.io())
                            .observeOn(db.rxSchedulers.androidMainThread())
                    val updateFavoriteObserver = UpdateFavoriteObserver()
                    updateMovieFavoriteObservable.subscribe(updateFavoriteObserver)
                    compositeDisposable.add(updateFavoriteObserver)
                }
            }
        }

        override fun onError(error: Error) {
        }
    }

    /**
     * Only sets the flag; an error keeps whatever value favoriteLiveData already held, and the
     * same holds for RemoveFavoriteObserver.
     */
    inner class AddFavoriteObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            favoriteLiveData.postValue(true)
        }

        override fun onError(error: Error) {
        }
    }

    inner class RemoveFavoriteObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            favoriteLiveData.postValue(false)
        }

        override fun onError(error: Error) {
        }
    }

    inner class UpdateFavoriteObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
        }

        override fun onError(error: Error) {
        }
    }

    inner class VoteOrReportObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
        }

        override fun onError(error: Error) {
        }
    }

    inner class LikeCommentObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
        }

        override fun onError(error: Error) {
        }
    }

    inner class FlagResultObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
        }

        override fun onError(error: Error) {
        }
    }

    inner class FlagResultBObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
        }

        override fun onError(error: Error) {
        }
    }

    inner class FlagResultCObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
        }

        override fun onError(error: Error) {
        }
    }

    inner class FlagResultDObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
        }

        override fun onError(error: Error) {
        }
    }

    inner class MovieHistoryObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            // The nullable cast lets a missing record be stored as null, which replaces any
            // history kept from an earlier load.
            val movieHistory = result as MovieHistory?
            this@MovieDetailViewModel.currentMovieHistory = movieHistory
        }

        override fun onError(error: Error) {
        }
    }

    inner class SeriesHistoryObserver : ResultObserver<Any>() {
        /**
         * Chooses which episode the first page should hold: 1 when there is no history record, or
         * else the start of the value CropImage.m returns for the stored episodes and seriesId.
         */
        override fun onSuccess(result: Any) {
            val seriesHistory = result as SeriesHistory?
            this@MovieDetailViewModel.currentSeriesHistory = seriesHistory
            var lastEpisodeId = 1
            if (seriesHistory != null) {
                lastEpisodeId = CropImage.m(seriesHistory.episodes, seriesHistory.seriesId).start
            }
            //fetching episode list
            fetchEpisodeList(movieDetailLiveData.value?.id?.toInt() ?: -1, pageSize, 1, lastEpisodeId)
        }

        /**
         * A failed history lookup still loads the list, passing no episode id rather than 1.
         */
        override fun onError(error: Error) {
            //fetching episode list
            fetchEpisodeList(movieDetailLiveData.value?.id?.toInt() ?: -1, pageSize, 1, null)
        }
    }

    inner class FetchCommentsObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            val commentResponse = result as GetCommentResponse
            commentsLiveData.postValue(commentResponse)
        }

        override fun onError(error: Error) {
            fetchCommentsErrorLiveData.postValue(error)
        }
    }

    /**
     * The first successful comment on a title with no follow record follows it. It stores a
     * FollowData, subscribes to the push topic movie-follow-<id> (for example movie-follow-42),
     * and AddFollowObserver then turns followStatusLiveData true.
     */
    inner class PostCommentObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            val commentResponse = result as PostCommentResponse
            postCommentLiveData.postValue(commentResponse)

            // Any non-null followData skips this, even a record with isFollowed false, so a title
            // the user unfollowed is not followed again.
            if (followData == null) {
                val seriesId = movieDetailLiveData.value?.id?.toInt()
                seriesId?.let {
                    val follow = FollowData(
                            movieId = it,
                            isFollowed = true
                    )
                    // Assigned before the library insert finishes, so a second comment posted
                    // right after this one does not add another record.
                    followData = follow
                    val addFollowDataObservable = Observable.create(AddFollowDataOnSubscribe(db, follow))
                            .subscribeOn(db.rxSchedulers.io())
                            .observeOn(db.rxSchedulers.androidMainThread())
                    val addFollowObserver = AddFollowObserver()
                    addFollowDataObservable.subscribe(addFollowObserver)
                    compositeDisposable.add(addFollowObserver)

                    FirebaseMessaging.getInstance().subscribeToTopic("movie-follow-$it")
                }
            }
        }

        override fun onError(error: Error) {
            postCommentErrorLiveData.postValue(error)
        }
    }

    /**
     * The local value shadows the field, hence the qualified assignment. The status is posted only
     * when a record exists, so otherwise followStatusLiveData keeps its initial false.
     */
    inner class FollowDataObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            val followData = (result as FollowData?)
            this@MovieDetailViewModel.followData = followData
            followData?.let {
                followStatusLiveData.postValue(it.isFollowed)
            }
        }

        override fun onError(error: Error) {
        }
    }

    inner class AddFollowObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            followStatusLiveData.postValue(true)
        }

        override fun onError(error: Error) {
        }
    }

    inner class BooleanResultObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
        }

        override fun onError(error: Error) {
        }
    }

    inner class GetCoinBonusObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            val response = result as SuccessResponse
            successLiveData.postValue(response)
        }

        override fun onError(error: Error) {
        }
    }

    /**
     * First of three download steps. The page HTML is sent to fetchEpisodeDownload, whose list
     * goes to DownloadUrlObserver; CheckFileSizeOnSubscribe then checks it, and
     * DownloadListObserver publishes the result. On any error without a fallback, the task's flag
     * is reset and the task is released.
     */
    inner class DownloadPageHtmlObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            val html = result as String
            val remoteDataSource = movieRepository.remoteDataSource
            val postEpisodeDownloadObservable = remoteDataSource.movieApi.fetchEpisodeDownload(EpisodeDownloadRequest(html))
                    .retrofitResponseToResult()
                    .subscribeOn(remoteDataSource.rxSchedulers.io())
                    .observeOn(remoteDataSource.rxSchedulers.androidMainThread())
            val observer = DownloadUrlObserver()
            postEpisodeDownloadObservable.subscribe(observer)
            compositeDisposable.add(observer)
        }

        override fun onError(error: Error) {
            downloadTask?.isGettingDownloadData = false
            downloadTask = null
            downloadErrorLiveData.postValue(error)
        }
    }

    inner class DownloadUrlObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
            val resultList = result as List<DownloadData>
            // Kept so that DownloadListObserver can fall back to this unchecked list if the size
            // check fails.
            pendingDownloads = resultList
            val checkFileSizeObservable = Observable
                    .create(CheckFileSizeOnSubscribe(downloadDataList = resultList, userAgent = userAgent))
                    .subscribeOn(movieRepository.remoteDataSource.rxSchedulers.io())
                    .observeOn(movieRepository.remoteDataSource.rxSchedulers.androidMainThread())
            val observer = DownloadListObserver()
            checkFileSizeObservable.subscribe(observer)
            compositeDisposable.add(observer)
        }

        override fun onError(error: Error) {
            downloadTask?.isGettingDownloadData = false
            downloadTask = null
            downloadErrorLiveData.postValue(error)
        }
    }

    inner class DownloadListObserver : ResultObserver<Any>() {
        /**
         * The checked list replaces both the LiveData and the task's data; downloadTask and
         * pendingDownloads are then cleared for the next download.
         */
        override fun onSuccess(result: Any) {
            val resultList = result as List<DownloadData>
            downloadListLiveData.postValue(resultList)
            downloadTask?.let {
                it.downloadData = resultList
                it.isHasDownloadData = true
                it.isGettingDownloadData = false
            }
            downloadTask = null
            pendingDownloads = null
        }

        override fun onError(error: Error) {
            // When the size check fails but the unchecked list exists, that list is published just
            // as a checked one would be; an error is posted only when no such list exists.
            if (pendingDownloads != null) {
                downloadListLiveData.postValue(pendingDownloads)
                downloadTask?.let {
                    it.downloadData = pendingDownloads
                    it.isHasDownloadData = true
                    it.isGettingDownloadData = false
                }
                downloadTask = null
                pendingDownloads = null
            } else {
                downloadTask?.isGettingDownloadData = false
                downloadTask = null
                downloadErrorLiveData.postValue(error)
            }

        }
    }

    inner class DownloadSuccessObserver : ResultObserver<Any>() {
        /**
         * Shares successLiveData with getCoinBonus, so an observer of that LiveData cannot tell
         * which request succeeded.
         */
        override fun onSuccess(result: Any) {
            val successResponse = result as SuccessResponse
            successLiveData.postValue(successResponse)
        }

        override fun onError(error: Error) {
        }
    }

    inner class UserVerifyObserver : ResultObserver<Any>() {
        override fun onSuccess(result: Any) {
        }

        override fun onError(error: Error) {
        }

    }

    /**
     * IFRAME entries sort last, because compareValues orders false before true.
     * A non-iframe entry gives false and an iframe entry gives true, so the iframe entry is placed
     * after it. sortedWith is stable, so entries of equal rank keep their input order. Values that
     * are not ServerData count as non-iframe.
     */
    class IframeLastComparator<T> : Comparator<T> {
        /**
         * Lowercasing both sides with the default locale makes the IFRAME match ignore case.
         */
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                    o1 is ServerData && o1.typeServer?.lowercase(Locale.getDefault()) == MovieDetailData.Companion.ServerType.IFRAME.type.lowercase(Locale.getDefault()),
                    o2 is ServerData && o2.typeServer?.lowercase(Locale.getDefault()) == MovieDetailData.Companion.ServerType.IFRAME.type.lowercase(Locale.getDefault())
            )
        }
    }
}
