/*
 * Turns the remote data source's API calls into Rx Observables of Result. Each method converts the
 * Retrofit response with retrofitResponseToResult, subscribes on the io scheduler and delivers on
 * the Android main thread, so callers can update views straight from the emission. Work starts
 * only when the returned Observable is subscribed. remoteDataSource and movieRemoteDataSource
 * point to the same object.
 */
package unnamed

import com.pririvio.base.api.model.HomeMovies
import com.pririvio.base.api.model.ListEpisodeData
import com.pririvio.base.api.model.SearchData
import com.pririvio.base.api.model.UrlTokenData
import com.pririvio.base.datahandling.Result
import com.pririvio.base.datahandling.retrofitResponseToResult
import io.reactivex.Observable

class MovieRepository(val movieRemoteDataSource: MovieRemoteDataSource) {
    /**
     * Alias getter that returns the constructor property itself.
     */
    val remoteDataSource get() = movieRemoteDataSource

    fun fetchHomeMovies(type: String, page: Int, pageSize: Int): Observable<Result<HomeMovies>> {
        return movieRemoteDataSource.movieApi.fetchHomeMovies(type, page, pageSize).retrofitResponseToResult()
            .subscribeOn(movieRemoteDataSource.schedulers.io())
            .observeOn(movieRemoteDataSource.schedulers.androidMainThread())
    }

    /**
     * limit is nullable and is passed to the API unchanged.
     */
    fun fetchListEpisodes(id: Int, page: Int, pageSize: Int, limit: Int?): Observable<Result<ListEpisodeData>> {
        return movieRemoteDataSource.movieApi.fetchListEpisodes(id, page, pageSize, limit).retrofitResponseToResult()
            .subscribeOn(movieRemoteDataSource.schedulers.io())
            .observeOn(movieRemoteDataSource.schedulers.androidMainThread())
    }

    fun fetchServerData(url: String): Observable<Result<UrlTokenData>> {
        return movieRemoteDataSource.movieApi.fetchServerData(url).retrofitResponseToResult()
            .subscribeOn(movieRemoteDataSource.schedulers.io())
            .observeOn(movieRemoteDataSource.schedulers.androidMainThread())
    }

    /**
     * This call does not go through movieApi. The page is loaded by WebPageFetcher with the
     * caller's user agent, and the body comes back as a String.
     */
    fun getDownloadPageHtml(pageUrl: String, userAgent: String): Observable<Result<String>> {
        // Observable.create runs WebPageFetcher as the subscription source, so the page is fetched
        // only on subscribe, on the io scheduler.
        return Observable.create(WebPageFetcher<Result<String>>(pageUrl, userAgent))
            .subscribeOn(movieRemoteDataSource.schedulers.io())
            .observeOn(movieRemoteDataSource.schedulers.androidMainThread())
    }

    /**
     * All the request parameters are nullable and are passed through to movieApi.searchMovies as
     * given.
     */
    fun searchMovies(
        query: String?,
        locale: String?,
        xRequestedWith: String?,
        refferer: String?,
        cookie: String?,
        page: Int?,
        limit: Int?
    ): Observable<Result<SearchData>> {
        return movieRemoteDataSource.movieApi
            .searchMovies(query, locale, xRequestedWith, refferer, cookie, page, limit).retrofitResponseToResult()
            .subscribeOn(movieRemoteDataSource.schedulers.io())
            .observeOn(movieRemoteDataSource.schedulers.androidMainThread())
    }
}
