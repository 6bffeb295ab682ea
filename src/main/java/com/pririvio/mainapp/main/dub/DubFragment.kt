/*
 * Shows dubbed titles in a paged, pull-to-refresh grid. When the activity is created, it reads
 * page size and column count from resources and wires the header, grid adapter and refresh
 * listener. It then observes review mode, results and errors for the view's lifetime, clears the
 * adapter and requests page 1. The adapter listener asks the view model for later pages with the
 * same page size and hands item clicks to MainActivity along with a new DetailFragment.
 */
package com.pririvio.mainapp.main.dub

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.ui.BaseFragment
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.MainActivity
import com.pririvio.mainapp.main.detail.DetailFragment
import kotlin.LazyThreadSafetyMode
import unnamed.AppConfigViewModel
import unnamed.DubErrorObserver
import unnamed.DubHeaderListener
import unnamed.DubInReviewObserver
import unnamed.DubMenuListener
import unnamed.DubRefreshListener
import unnamed.DubSearchObserver
import unnamed.DubSearchViewModel
import unnamed.MovieAdapter2
import unnamed.ViewIds

class DubFragment : BaseFragment() {

    /**
     * The view model is created on first access without synchronisation, so this relies on
     * main-thread use.
     */
    private val appConfigViewModel: Lazy<AppConfigViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        CropImage.s(this, AppConfigViewModel::class, null, null) as AppConfigViewModel
    }

    var adapter: MovieAdapter2? = null
    val movieAdapter get() = adapter

    fun getDubViewModel() : DubSearchViewModel{
        return dubViewModel.value
    }
    /**
     * CropImage.k runs when the fragment is constructed; only the view model creation waits until
     * first access.
     */
    private val dubViewModel: Lazy<DubSearchViewModel> = CropImage.k(this).let { scope ->
        lazy(LazyThreadSafetyMode.NONE) {
            CropImage.u(scope, this, DubSearchViewModel::class, null, null) as DubSearchViewModel
        }
    }
    var mainActivity: MainActivity? = null

    /**
     * These defaults apply when the integer resources are missing; pageSize is sent with every
     * page request.
     */
    var pageSize = 20
    private var columnCount = 3

    private val handler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_movie, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This throws ClassCastException if the host activity is not MainActivity.
        mainActivity = activity as MainActivity

        try {
            // If only column_number is missing, pageSize keeps its resource value while
            // columnCount stays 3, because the first lookup finishes before the exception.
            pageSize = resources.getInteger(R.integer.page_size)
            columnCount = resources.getInteger(R.integer.column_number)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        mainActivity?.setBottomNavigationVisible(false)

        requireView().findViewById<WiWiHeaderLayout>(ViewIds.header_toolbar)
            .setHeaderTitle(resources.getString(R.string.dub_title))
        requireView().findViewById<WiWiHeaderLayout>(ViewIds.header_toolbar)
            .setOnMenuClickListener(DubMenuListener(this))
        requireView().findViewById<WiWiHeaderLayout>(ViewIds.header_toolbar)
            .setOnSearchClickListener(DubHeaderListener(this))

        // The grid layout is set before the adapter. setHasFixedSize assumes that item changes
        // never resize the RecyclerView itself.
        requireView().findViewById<RecyclerView>(ViewIds.rcv_movies).layoutManager =
            GridLayoutManager(context, columnCount, RecyclerView.VERTICAL, false)
        adapter = MovieAdapter2(
            requireContext(),
            requireView().findViewById(ViewIds.rcv_movies)
        )
        adapter?.setAdapterListener(adapterListener)

        requireView().findViewById<RecyclerView>(ViewIds.rcv_movies).setHasFixedSize(true)

        requireView().findViewById<RecyclerView>(ViewIds.rcv_movies).adapter = adapter

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh_data).setOnRefreshListener(DubRefreshListener(this))

        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again if the view is recreated.
        appConfigViewModel.value.inReviewLiveData.observe(viewLifecycleOwner, DubInReviewObserver(this))
        getDubViewModel().searchResults.observe(viewLifecycleOwner, DubSearchObserver(this))
        getDubViewModel().errors.observe(viewLifecycleOwner, DubErrorObserver(this))
        adapter?.clearMovies()
        // Page numbering starts at 1 here; later page numbers come from the adapter through
        // loadNextPage.
        getDubViewModel().searchDubbed(1, pageSize)
    }

    private val adapterListener = object : MovieAdapter2.MovieAdapterListener {
        override fun onItemClick(movieId: Int, position: Int) {
            // The tag and the new DetailFragment are keyed by the movie id.
            val fragmentTag = DetailFragment.createTag(movieId)
            val fragment = DetailFragment.newInstance(movieId, fragmentTag)
            // Nothing happens if mainActivity is still null.
            mainActivity?.showInterstitialOrNavigate(fragmentTag, fragment)
        }

        override fun loadNextPage(page: Int) {
            getDubViewModel().searchDubbed(page, pageSize)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onActivityCreated does not run again when a hidden fragment is shown, so the current tag
        // and the hidden bottom navigation are restored here.
        if (!isHidden) {
            mainActivity?.setCurrentFragmentTag(TAG)
            mainActivity?.setBottomNavigationVisible(false)
        }
    }

    companion object {
        val TAG = DubFragment::class.java.name

        fun getDubViewModelOf(fragment: DubFragment): DubSearchViewModel{
            return fragment.getDubViewModel()
        }
    }
}
