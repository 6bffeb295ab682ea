/*
 * Home-screen view model that loads each home section through movieRepository and publishes the
 * outcome on LiveData fields. Each load method builds the matching inner observer, subscribes it
 * to fetchHomeMovies with that section's type, page and page size, and adds it to
 * compositeDisposable. The observer then casts the result and posts it to the section's data
 * LiveData, or puts the error on the section's error LiveData. The banner, history and event
 * observers follow the same shape.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.pririvio.base.api.model.BannerData
import com.pririvio.base.api.model.DataMovie
import com.pririvio.base.api.model.Error
import com.pririvio.base.api.model.HomeMovies
import com.pririvio.base.api.model.MovieEventData
import com.pririvio.base.datahandling.ResultObserver

class HomeViewModel(val movieRepository: MovieRepository, val db: LibraryRepository): BaseViewModel() {
    /**
     * Data LiveData: one per home section, plus the banner, the history list and the movie event.
     * They are written with postValue, so results may arrive from any thread.
     */
    val bannerLiveData = MutableLiveData<BannerData>()
    val movieListLiveData = MutableLiveData<List<DataMovie>>()
    val recentReleaseLiveData = MutableLiveData<HomeMovies>()
    val popularLiveData = MutableLiveData<HomeMovies>()
    val topRateLiveData = MutableLiveData<HomeMovies>()
    val dubLiveData = MutableLiveData<HomeMovies>()
    val ongoingLiveData = MutableLiveData<HomeMovies>()
    val recentAddedLiveData = MutableLiveData<HomeMovies>()
    val chineseLiveData = MutableLiveData<HomeMovies>()
    val movieEventLiveData = MutableLiveData<MovieEventData>()

    /**
     * Error LiveData paired with the section fields above. The history list and movie event have
     * no error field, so their failures are not published.
     */
    val bannerErrorLiveData = MutableLiveData<Error>()
    val recentReleaseErrorLiveData = MutableLiveData<Error>()
    val popularErrorLiveData = MutableLiveData<Error>()
    val topRateErrorLiveData = MutableLiveData<Error>()
    val dubErrorLiveData = MutableLiveData<Error>()
    val ongoingErrorLiveData = MutableLiveData<Error>()
    val recentAddedErrorLiveData = MutableLiveData<Error>()
    val chineseErrorLiveData = MutableLiveData<Error>()

    /**
     * Like every loader below, it keeps no state of its own. Calling it again starts another
     * request with a new observer, and both results post to the same LiveData in whatever order
     * they finish.
     */
    fun loadChinese(page: Int, pageSize: Int) {
        val observer = ChineseObserver()
        // The observer itself is added to compositeDisposable, so disposing that container also
        // disposes this observer. The value returned by subscribe is not kept.
        movieRepository.fetchHomeMovies(HomeMovies.Companion.MovieType.CHINESE.type, page, pageSize).subscribe(observer).also {
            compositeDisposable.add(observer)
        }
    }

    fun loadRecentRelease(page: Int, pageSize: Int) {
        val observer = RecentReleaseObserver()
        movieRepository.fetchHomeMovies(HomeMovies.Companion.MovieType.RECENT_RELEASE.type, page, pageSize).subscribe(observer).also {
            compositeDisposable.add(observer)
        }
    }

    fun loadPopular(page: Int, pageSize: Int) {
        val observer = PopularObserver()
        movieRepository.fetchHomeMovies(HomeMovies.Companion.MovieType.POPULAR.type, page, pageSize).subscribe(observer).also {
            compositeDisposable.add(observer)
        }
    }

    fun loadTopRate(page: Int, pageSize: Int) {
        val observer = TopRateObserver()
        movieRepository.fetchHomeMovies(HomeMovies.Companion.MovieType.TOP_RATE.type, page, pageSize).subscribe(observer).also {
            compositeDisposable.add(observer)
        }
    }

    fun loadDub(page: Int, pageSize: Int) {
        val observer = DubObserver()
        movieRepository.fetchHomeMovies(HomeMovies.Companion.MovieType.DUB.type, page, pageSize).subscribe(observer).also {
            compositeDisposable.add(observer)
        }
    }

    fun loadOngoing(page: Int, pageSize: Int) {
        val observer = OngoingObserver()
        movieRepository.fetchHomeMovies(HomeMovies.Companion.MovieType.ONGOING.type, page, pageSize).subscribe(observer).also {
            compositeDisposable.add(observer)
        }
    }

    fun loadRecentAdded(page: Int, pageSize: Int) {
        val observer = RecentAddedObserver()
        movieRepository.fetchHomeMovies(HomeMovies.Companion.MovieType.RECENTLY_ADDED.type, page, pageSize).subscribe(observer).also {
            compositeDisposable.add(observer)
        }
    }

    inner class BannerDataObserver: ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            // The result must be a BannerData; any other type makes the cast throw a
            // ClassCastException.
            bannerLiveData.postValue(result as BannerData)
        }
        override fun onError(err: Error) {
            bannerErrorLiveData.postValue(err)
        }
    }

    inner class MovieHistoryObserver: ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            // Each MovieHistory becomes a DataMovie built from its id, name, thumbnail, sub type,
            // release year, last watched episode and rate, in list order. An empty history posts
            // an empty list.
            val listHistory = (result as List<MovieHistory>).map {
                DataMovie(it.movieId, it.movieName, it.thumbnail, it.subType, it.releaseYear, it.lastEpisodeWatched, it.rate)
            }.toMutableList()
            movieListLiveData.postValue(listHistory)
        }
        /**
         * Failures are dropped, so movieListLiveData keeps its last value.
         */
        override fun onError(err: Error) {
        }
    }

    inner class MovieEventObserver: ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            val result = result as MovieEventData
            movieEventLiveData.postValue(result)
        }
        override fun onError(err: Error) {
        }
    }

    inner class RecentReleaseObserver: ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            // This bare cast throws if the result is not a HomeMovies; otherwise it smart-casts
            // result for the postValue below.
            result as HomeMovies
            recentReleaseLiveData.postValue(result)
        }
        override fun onError(err: Error) {
            // Unlike onSuccess, this uses setValue, which LiveData allows only on the main thread,
            // so this callback has to be invoked there.
            recentReleaseErrorLiveData.value = err
        }
    }

    inner class PopularObserver: ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            result as HomeMovies
            popularLiveData.postValue(result)
        }
        override fun onError(err: Error) {
            popularErrorLiveData.value = err
        }
    }

    inner class TopRateObserver: ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            result as HomeMovies
            topRateLiveData.postValue(result)
        }
        override fun onError(err: Error) {
            topRateErrorLiveData.value = err
        }
    }

    inner class DubObserver: ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            result as HomeMovies
            dubLiveData.postValue(result)
        }
        override fun onError(err: Error) {
            dubErrorLiveData.value = err
        }
    }

    inner class OngoingObserver: ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            result as HomeMovies
            ongoingLiveData.postValue(result)
        }
        override fun onError(err: Error) {
            ongoingErrorLiveData.value = err
        }
    }

    inner class RecentAddedObserver: ResultObserver<Any?>() {
        override fun onSuccess(result: Any?) {
            result as HomeMovies
            recentAddedLiveData.postValue(result)
        }
        override fun onError(err: Error) {
            recentAddedErrorLiveData.value = err
        }
    }

    inner class ChineseObserver: ResultObserver<Any?>() {
        /**
         * Same shape as the observers above: success is posted and the error is set directly, each
         * on the Chinese section's own fields.
         */
        override fun onSuccess(result: Any?) {
            result as HomeMovies
            chineseLiveData.postValue(result)
        }
        override fun onError(err: Error) {
            chineseErrorLiveData.value = err
        }
    }
}
