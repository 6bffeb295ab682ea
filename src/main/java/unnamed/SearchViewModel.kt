/*
 * Runs movie searches through movieRepository and publishes outcomes as LiveData: results to
 * searchResults, failures to errors, categories to categoryLiveData. Each subscription is added to
 * compositeDisposable so it stays tied to the view model. The history observers refresh
 * searchHistory by re-filtering against the last text given to search.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.pririvio.base.api.model.CategoryData
import com.pririvio.base.api.model.Error
import com.pririvio.base.api.model.SearchData
import com.pririvio.base.datahandling.ResultObserver

class SearchViewModel(val movieRepository: MovieRepository, val db: LibraryRepository) : BaseViewModel() {

    val searchResults = MutableLiveData<SearchData>()
    val errors = MutableLiveData<Error>()
    val categoryLiveData = MutableLiveData<CategoryData>()
    val movieUseCase get() = movieRepository

    /** Every stored keyword, the latest first; searchHistory holds those matching [query]. */
    val searchHistories = mutableListOf<SearchHistory>()
    val searchHistory = MutableLiveData<List<SearchHistory>>()
    private var query = ""

    fun search(text: String) {
        query = text
        // Case-insensitive substring match, so "ab" matches "Abc" but not "ba"; an empty text
        // matches every keyword.
        searchHistory.value = searchHistories.filter { it.keyWord.contains(text, true) }
    }

    fun searchMovies(keyword: String, movieType: String?, subType: String?, category: String?, page: Int, pageSize: Int) {
        compositeDisposable.add(movieRepository.searchMovies(keyword, movieType, subType, category, null, page, pageSize).subscribeWith(SeriesDataObserver()))
    }

    @SuppressLint("DefaultLocale")
    fun searchSeries(sortCondition: String, ageRating: Int, currentPage: Int) {
        // Kotlin's lowercase() uses the root locale, so the type string is "series" on every
        // device.
        compositeDisposable.add(movieRepository.searchMovies(null, "Series".lowercase(), null, null, sortCondition, ageRating, currentPage).subscribeWith(SeriesDataObserver()))
    }

    /**
     * Shared by both search calls; postValue lets it deliver from any thread, and a success that
     * is not SearchData throws on the cast.
     */
    inner class SeriesDataObserver : ResultObserver<Any?>() {
        override fun onError(error: Error) {
            errors.postValue(error)
        }

        override fun onSuccess(result: Any?) {
            val searchData = result as SearchData
            searchResults.postValue(searchData)
        }

    }

    inner class SaveSearchHistoryObserver : ResultObserver<Boolean>() {
        /**
         * After a save, only re-filters the current list for the last query; the list isn't
         * reloaded here, and failures are ignored.
         */
        override fun onSuccess(success: Boolean) = search(query)

        override fun onError(error: Error) {}
    }

    inner class SearchHistoryDataObserver : ResultObserver<List<SearchHistory>>() {
        override fun onSuccess(success: List<SearchHistory>) {
            // Clearing first makes a reload replace the stored keywords instead of duplicating
            // them.
            searchHistories.clear()
            searchHistories.addAll(success)
            search(query)
        }

        override fun onError(error: Error) {}
    }

    inner class CategoryDataObserver : ResultObserver<CategoryData>() {
        override fun onSuccess(success: CategoryData) = categoryLiveData.postValue(success)

        override fun onError(error: Error) = errors.postValue(error)
    }
}
