/*
 * Backs ShowAllFragment with two result observers that publish into one HomeMovies LiveData. One
 * handles remote pages from MovieRepository, the other local movie history rows rebuilt as
 * DataMovie items. Errors from either go to errorLiveData, and the back header listener returns
 * through the main activity.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.pririvio.base.api.model.DataMovie
import com.pririvio.base.api.model.Error
import com.pririvio.base.api.model.HomeMovies
import com.pririvio.base.datahandling.ResultObserver
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.showall.ShowAllFragment

/** ShowAllFragment's lists: a home type page by page, or the whole local watch history as one page. */
class HistoryViewModel(val movieRepository: MovieRepository, val db: LibraryRepository) : BaseViewModel() {
    val moviesLiveData = MutableLiveData<HomeMovies>()
    val errorLiveData = MutableLiveData<Error>()

    fun fetchMovies(type: String, page: Int, pageSize: Int) {
        // Adding the subscription to compositeDisposable lets onCleared dispose a request that is
        // still running.
        compositeDisposable.add(movieRepository.fetchHomeMovies(type, page, pageSize).subscribeWith(MoviesObserver()))
    }

    inner class MoviesObserver : ResultObserver<Any?>() {
        override fun onSuccess(success: Any?) {
            moviesLiveData.value = success as HomeMovies
        }

        override fun onError(error: Error) {
            errorLiveData.value = error
        }
    }

    inner class MovieHistoryObserver : ResultObserver<Any?>() {
        override fun onSuccess(success: Any?) {
            // Unlike favourites, history rows carry the last watched episode into DataMovie.
            val history = (success as List<MovieHistory>).map {
                DataMovie(it.movieId, it.movieName, it.thumbnail, it.subType, it.releaseYear, it.lastEpisodeWatched, it.rate)
            }
            moviesLiveData.value = HomeMovies(history, 1)
        }

        override fun onError(error: Error) {
            errorLiveData.value = error
        }
    }
}

class HeaderBackClickListener(private val fragment: ShowAllFragment) : WiWiHeaderLayout.BackClickListener {
    override fun onBackClick() {
        // Without an attached main activity the back tap does nothing.
        fragment.mainActivity?.onBackPressed()
    }
}
