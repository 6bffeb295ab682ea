/*
 * Holds the favourites screen's pieces: its grid adapter and a view model that turns stored
 * favourite rows into DataMovie items, or into an Error, through LiveData. It also holds an
 * observer that routes four Boolean flags by index, and the refresh and search listeners.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pririvio.base.api.model.DataMovie
import com.pririvio.base.api.model.Error
import com.pririvio.base.datahandling.ResultObserver
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.favorites.FavoritesFragment
import com.pririvio.mainapp.main.search.SearchFragment

/** The favourites grid: the movie grid adapter. */
class FavoritesAdapter(context: Context) : MovieAdapter(context) {
    /**
     * Adds nothing to MovieAdapter's listener and only names it for the favourites grid.
     */
    interface OnItemClickListener : MovieAdapter.OnItemClickListener
}

/** FavoritesFragment's view model: the favourites stored on this device. */
class FavoritesViewModel(val repository: LibraryRepository) : BaseViewModel() {
    val favorites = MutableLiveData<List<DataMovie>>()
    val error = MutableLiveData<Error>()

    inner class AllFavoritesObserver : ResultObserver<Any?>() {
        override fun onSuccess(success: Any?) {
            // The cast expects the list that GetAllFavoritesOnSubscribe emits. The sixth DataMovie
            // field is null because a favourite row stores nothing for it.
            favorites.value = (success as List<FavoriteMovie>).map {
                DataMovie(it.movieId, it.movieName, it.thumbnail, it.subType, it.yearReleased, null, it.rate)
            }
        }

        override fun onError(error: Error) {
            // Qualified with the outer class because the parameter named error hides the LiveData
            // field.
            this@FavoritesViewModel.error.value = error
        }
    }
}

/** index: 0 in review (hides the sub/dub labels), 1 AdMob, 2 Facebook, 3 Unity banner ready. */
class FavoritesStateObserver(private val index: Int, private val fragment: FavoritesFragment) : Observer<Boolean?> {
    override fun onChanged(t: Boolean?) {
        when (index) {
            // Null keeps the adapter unchanged, and any Boolean redraws the whole grid.
            0 -> t?.let {
                fragment.adapter.hideSubType = it
                fragment.adapter.notifyDataSetChanged()
            }
            // The banner flags act only on true, so false or null loads nothing.
            1 -> if (t == true) FavoritesFragment.loadAdmobBanner(fragment)
            2 -> if (t == true) FavoritesFragment.loadFacebookBanner(fragment)
            3 -> if (t == true) FavoritesFragment.loadUnityBanner(fragment)
        }
    }
}

class FavoritesRefreshListener(private val fragment: FavoritesFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        FavoritesFragment.refreshFavorites(fragment)
    }
}

class FavoritesSearchListener(private val fragment: FavoritesFragment) : WiWiHeaderLayout.SearchClickListener {
    override fun onSearchClick() {
        // A fragment that is not attached to a main activity ignores the tap.
        fragment.mainActivity?.showFragment(SearchFragment.TAG, enableAnim = true)
    }
}
