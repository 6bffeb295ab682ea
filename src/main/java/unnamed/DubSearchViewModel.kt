/*
 * Runs a dubbed-movie search through the repository and publishes the outcome on two LiveData
 * streams, one for results and one for errors. Each call subscribes a new inner observer and adds
 * it to the inherited composite disposable, and that observer posts either the data or the error.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.pririvio.base.api.model.Error
import com.pririvio.base.api.model.HomeMovies
import com.pririvio.base.api.model.SearchData
import com.pririvio.base.datahandling.ResultObserver

class DubSearchViewModel(val movieRepository: MovieRepository) : BaseViewModel() {
    val searchResults = MutableLiveData<SearchData>()
    val errors = MutableLiveData<Error>()

    @SuppressLint("DefaultLocale")
    fun searchDubbed(pageNumber: Int, pageSize: Int) {
        // Only the subtype filter is set, in lowercase, and the four other filter arguments are
        // null.
        val single = movieRepository.searchMovies(
                null, null, HomeMovies.Companion.SubType.DUB.type.toLowerCase(),
                null, null, pageNumber, pageSize)
        val observer = DubDataObserver()
        single.subscribe(observer)
        compositeDisposable.add(observer)
    }

    inner class DubDataObserver : ResultObserver<SearchData>() {
        override fun onSuccess(data: SearchData) {
            searchResults.postValue(data)
        }

        override fun onError(error: Error) {
            errors.postValue(error)
        }
    }
}
