/*
 * Requests one page of movies through MovieRepository and posts the outcome to one of two
 * LiveData: SearchData on success, Error on failure.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.pririvio.base.api.model.Error
import com.pririvio.base.api.model.SearchData
import com.pririvio.base.datahandling.ResultObserver

/** The movies tab's list: every movie in the chosen sort order, page by page. */
class MovieListViewModel(val movieRepository: MovieRepository) : BaseViewModel() {
    val resultLiveData = MutableLiveData<SearchData>()
    val conditionLiveData = MutableLiveData<Error>()

    fun loadMovies(sortCondition: String, page: Int, pageSize: Int) {
        // The subscription is kept in BaseViewModel's compositeDisposable; postValue lets the
        // result arrive from any thread.
        compositeDisposable.add(
            movieRepository.searchMovies(null, "movie", null, null, sortCondition, page, pageSize)
                .subscribeWith(object : ResultObserver<SearchData>() {
                    override fun onSuccess(success: SearchData) = resultLiveData.postValue(success)

                    override fun onError(error: Error) = conditionLiveData.postValue(error)
                })
        )
    }
}
