/*
 * Declares the backend's HTTP endpoints for Retrofit, which builds the implementation from these
 * annotations. Every method returns an Observable of Response, so with the RxJava2 call adapter a
 * non-2xx reply still arrives through onNext with its status code and error body, and only
 * transport or conversion failures reach onError. Paths have no leading slash, so they resolve
 * under the base url's path.
 */
package unnamed

import com.pririvio.base.api.model.AppConfigData
import com.pririvio.base.api.model.AppThemeConfig
import com.pririvio.base.api.model.BannerData
import com.pririvio.base.api.model.CategoryData
import com.pririvio.base.api.model.CoinConfigData
import com.pririvio.base.api.model.CommentRequest
import com.pririvio.base.api.model.DownloadData
import com.pririvio.base.api.model.EpisodeDownloadRequest
import com.pririvio.base.api.model.GetCommentResponse
import com.pririvio.base.api.model.HomeMovies
import com.pririvio.base.api.model.LikeCommentRequest
import com.pririvio.base.api.model.ListEpisodeData
import com.pririvio.base.api.model.MovieDetailData
import com.pririvio.base.api.model.MovieEventData
import com.pririvio.base.api.model.MovieSuggestionData
import com.pririvio.base.api.model.PostCommentResponse
import com.pririvio.base.api.model.ReportCommentRequest
import com.pririvio.base.api.model.ReportRequest
import com.pririvio.base.api.model.SearchData
import com.pririvio.base.api.model.SelectAvatarRequest
import com.pririvio.base.api.model.SetUserNameRequest
import com.pririvio.base.api.model.ShopAvatarData
import com.pririvio.base.api.model.SuccessResponse
import com.pririvio.base.api.model.UrlTokenData
import com.pririvio.base.api.model.UserBackup
import com.pririvio.base.api.model.UserGetCoinBonusRequest
import com.pririvio.base.api.model.UserInfo
import com.pririvio.base.api.model.VoteRequest
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The backend API on R.string.base_url. Every answer comes as a Response, which
 * retrofitResponseToResult turns into a Result. The user is the one named by the User-id header.
 */
interface MovieApi {
    /**
     * Needs no parameters, like the coin and theme config calls below.
     */
    @GET("api/config")
    fun fetchAppConfig(): Observable<Response<AppConfigData>>

    @GET("api/config/coin")
    fun fetchCoinConfig(): Observable<Response<CoinConfigData>>

    @GET("api/config/theme")
    fun fetchAppThemeConfig(): Observable<Response<AppThemeConfig>>

    /** Without a user id the device id finds the user, or a new one is made for it. */
    @GET("api/user")
    fun getUserInfo(@Query("user_id") userId: Int?, @Query("device_id") deviceId: String): Observable<Response<UserInfo>>

    /**
     * Answers with a full UserInfo rather than a SuccessResponse.
     */
    @POST("api/user/name")
    fun setUserName(@Body request: SetUserNameRequest): Observable<Response<UserInfo>>

    /**
     * The bonus request goes in the JSON body, converted by the Moshi converter that
     * MovieApiFactory adds.
     */
    @POST("api/user/coins/bonus")
    fun postUserGetCoinBonus(@Body request: UserGetCoinBonusRequest): Observable<Response<SuccessResponse>>

    /**
     * Sends no body or parameters; the user comes only from request headers.
     */
    @POST("api/user/verify")
    fun verifyUser(): Observable<Response<SuccessResponse>>

    @GET("api/user/{id}/avatars")
    fun fetchShopAvatar(@Path("id") userId: Int): Observable<Response<ShopAvatarData>>

    /**
     * Selecting an avatar sends only a body, while the upload below puts the user id in the path.
     */
    @POST("api/user/avatar")
    fun postUserSelectAvatar(@Body request: SelectAvatarRequest): Observable<Response<SuccessResponse>>

    @Multipart
    @POST("api/user/{id}/avatar")
    fun userUploadAvatar(@Path("id") userId: Int, @Part image: MultipartBody.Part): Observable<Response<SuccessResponse>>

    /** A backup code for moving the account to another device. */
    @GET("api/user/{id}/backup")
    fun fetchUserGeneralData(@Path("id") userId: Int): Observable<Response<UserBackup>>

    /** Moves the account of the backup code to this device. */
    @POST("api/user/migrate")
    fun fetchUserMigrate(@Query("user_id") userId: Int, @Query("device_id") deviceId: String, @Query("code") code: String): Observable<Response<UserInfo>>

    @GET("api/home/banner")
    fun fetchHomeBanner(): Observable<Response<BannerData>>

    /**
     * page and page_size are non-null Ints, so both always appear in the query string.
     */
    @GET("api/home/movies")
    fun fetchHomeMovies(@Query("type") type: String, @Query("page") page: Int, @Query("page_size") pageSize: Int): Observable<Response<HomeMovies>>

    @GET("api/home/event")
    fun fetchMoveEvent(): Observable<Response<MovieEventData>>

    @GET("api/categories")
    fun fetchCategories(): Observable<Response<CategoryData>>

    /**
     * Every parameter is nullable, and Retrofit leaves a null one out of the query string;
     * MovieListViewModel fills only some of them.
     */
    @GET("api/search")
    fun searchMovies(
        @Query("keyword") keyword: String?,
        @Query("movie_type") movieType: String?,
        @Query("sub_type") subType: String?,
        @Query("category") category: String?,
        @Query("sort") sort: String?,
        @Query("page") page: Int?,
        @Query("page_size") pageSize: Int?
    ): Observable<Response<SearchData>>

    /**
     * Retrofit fills {id} from movieId and URL-encodes it.
     */
    @GET("api/movies/{id}")
    fun fetchMovieDetail(@Path("id") movieId: Int): Observable<Response<MovieDetailData>>

    @GET("api/movies/{id}/suggestions")
    fun fetchMovieSuggestion(@Path("id") movieId: Int): Observable<Response<MovieSuggestionData>>

    /** With an episode id, the page that holds that episode. */
    @GET("api/movies/{id}/episodes")
    fun fetchListEpisodes(@Path("id") id: Int, @Query("page") page: Int, @Query("page_size") pageSize: Int, @Query("episode_id") episodeId: Int?): Observable<Response<ListEpisodeData>>

    /** The stream links of a urlToken server, from the full url the server gives. */
    @GET
    fun fetchServerData(@Url url: String): Observable<Response<UrlTokenData>>

    /**
     * The only endpoint that answers with a bare list rather than a wrapper object.
     */
    @POST("api/episodes/download")
    fun fetchEpisodeDownload(@Body request: EpisodeDownloadRequest): Observable<Response<List<DownloadData>>>

    /**
     * current_page and page are separate query values, and both are always sent.
     */
    @GET("api/movies/{id}/comments")
    fun fetchMovieComment(@Path("id") movieId: Int, @Query("current_page") currentPage: Int, @Query("page") page: Int, @Query("page_size") pageSize: Int): Observable<Response<GetCommentResponse>>

    /**
     * Posting a comment answers with PostCommentResponse, not the SuccessResponse of the other
     * POST calls.
     */
    @POST("api/movies/{id}/comments")
    fun postComment(@Path("id") movieId: Int, @Body request: CommentRequest): Observable<Response<PostCommentResponse>>

    /**
     * Rating, reporting and liking all take the target id in the path and the details in the body.
     */
    @POST("api/movies/{id}/rate")
    fun postRateMovie(@Path("id") movieId: Int, @Body request: VoteRequest): Observable<Response<SuccessResponse>>

    @POST("api/movies/{id}/report")
    fun postReportMovie(@Path("id") movieId: Int, @Body request: ReportRequest): Observable<Response<SuccessResponse>>

    /**
     * Comment ids are Long, while movie and user ids are Int.
     */
    @POST("api/comments/{id}/like")
    fun postLikeComment(@Path("id") commentId: Long, @Body request: LikeCommentRequest): Observable<Response<SuccessResponse>>

    @POST("api/comments/{id}/report")
    fun postReportComment(@Path("id") commentId: Long, @Body request: ReportCommentRequest): Observable<Response<SuccessResponse>>
}
