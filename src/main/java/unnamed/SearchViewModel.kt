package unnamed

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.pririvio.base.api.model.Error
import com.pririvio.base.api.model.SearchData
import com.pririvio.base.datahandling.ResultObserver

class SearchViewModel(val movieRepository: MovieRepository) : BaseViewModel() {

    val searchResults = MutableLiveData<SearchData>()
    val errors = MutableLiveData<Error>()

    @SuppressLint("DefaultLocale")
    fun searchSeries(sortCondition: String, ageRating: Int, currentPage: Int) {
        // lowercase() is locale-independent, so this always sends "series". Each call adds another
        // subscription to compositeDisposable.
        compositeDisposable.add(movieRepository.searchMovies(null, "Series".lowercase(), null, null, sortCondition, ageRating, currentPage).subscribeWith(SeriesDataObserver()))
    }

    inner class SeriesDataObserver : ResultObserver() {
        override fun onError(error: Error) {
            // postValue lets these callbacks run on any thread. Values posted before the main
            // thread handles them collapse to the latest one.
            errors.postValue(error)
        }

        override fun onSuccess(result: Any?) {
            val searchData = result as SearchData
            searchResults.postValue(searchData)
        }

    }
}
