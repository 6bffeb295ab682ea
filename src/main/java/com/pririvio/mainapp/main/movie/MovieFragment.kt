/*
 * Shows a grid of movies in the order picked in the sort spinner, with paged loading and
 * pull-to-refresh, and places a single banner ad. onActivityCreated reads the page size and column
 * count, then wires the header, RecyclerView adapter, refresh listener, spinner and LiveData
 * observers. It finishes with refreshMovies, which clears the list and asks sortViewModel for page
 * 1. The adapter listener requests later pages with the same spinner condition and opens
 * DetailFragment through MainActivity. Companion extension functions build AdMob, Facebook or
 * Unity banners from adDataLiveData. Their listeners share adLoaded, so the first banner to load
 * fills rl_ads_banner until onDestroyView resets the flag.
 */
package com.pririvio.mainapp.main.movie

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.android.gms.ads.AdRequest
import com.theartofdev.edmodo.cropper.CropImage
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import com.pririvio.R
import com.pririvio.base.ui.BaseFragment
import com.pririvio.base.ui.BottomNavigation
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.MainActivity
import com.pririvio.mainapp.main.detail.DetailFragment
import kotlin.LazyThreadSafetyMode
import unnamed.AppConfigViewModel
import unnamed.MovieAdapter2
import unnamed.MovieErrorObserver
import unnamed.MovieFlagObserver
import unnamed.MovieHeaderListener
import unnamed.MovieListViewModel
import unnamed.MovieMenuClickListener
import unnamed.MovieRefreshListener
import unnamed.MovieThemeObserver
import unnamed.SortAdapter
import unnamed.SortResultObserver
import unnamed.SpinnerSelectionListener
import unnamed.ViewIds

class MovieFragment : BaseFragment() {

    /**
     * Created on first access. LazyThreadSafetyMode.NONE uses no locking, so this delegate should
     * only be read from the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        CropImage.s(this, AppConfigViewModel::class, null, null) as AppConfigViewModel
    }

    // The scope is resolved when the fragment is constructed, the view model on first use
    private val sortViewModel by CropImage.k(this).let { scope ->
        lazy(LazyThreadSafetyMode.NONE) {
            CropImage.u(scope, this, MovieListViewModel::class, null, null) as MovieListViewModel
        }
    }

    private val handler = Handler()

    var mainActivity: MainActivity? = null
    /**
     * These defaults stay when R.integer.page_size or R.integer.column_number is missing;
     * otherwise onActivityCreated overwrites them.
     */
    var pageSize = 20
    var columnCount = 3
    var adapter: MovieAdapter2? = null
    var sortAdapter: SortAdapter? = null
    /**
     * Shared by all three banner listeners. The first one that loads sets it and shows its view,
     * and later loads are ignored.
     */
    var adLoaded = false
    var fbAdView: AdView? = null
    var unityBannerView: BannerView? = null
    var adMobView: com.google.android.gms.ads.AdView? = null

    private val pageSelectionListener = object : MovieAdapter2.MovieAdapterListener {
        // The tag is derived from the movie id, and MainActivity decides whether an interstitial
        // comes before the detail screen.
        override fun onItemClick(movieId: Int, position: Int) {
            val fragTag = DetailFragment.createTag(movieId)
            val frag = DetailFragment.newInstance(movieId, fragTag)
            mainActivity?.showInterstitialOrNavigate(fragTag, frag)
        }

        // The page number comes from the adapter. If the spinner has no selection, "Most viewed"
        // is used, the same fallback as refreshMovies.
        override fun loadNextPage(page: Int) {
            requireView().findViewById<AppCompatSpinner>(ViewIds.sort_condition_spinner).let {
                val condition = it.selectedItem as String? ?: "Most viewed"
                sortViewModel.loadMovies(condition, page, pageSize)
            }
        }
    }

    private fun refreshMovies() {
        // The refresh indicator is set on by hand here, so a programmatic refresh looks the same
        // as a swipe.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh_data).isRefreshing = true

        // The old items are cleared before page 1 is requested with the current condition and
        // pageSize.
        adapter?.clearMovies()

        requireView().findViewById<AppCompatSpinner>(ViewIds.sort_condition_spinner).let {
            val condition = it.selectedItem as String? ?: "Most viewed"
            sortViewModel.loadMovies(condition, 1, pageSize)
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This cast throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = activity as MainActivity

        // If column_number is missing but page_size exists, pageSize is already replaced and
        // columnCount keeps 3; the exception is only printed.
        try {
            pageSize = resources.getInteger(R.integer.page_size)
            columnCount = resources.getInteger(R.integer.column_number)
        } catch (ne: Resources.NotFoundException) {
            ne.printStackTrace()
        }

        mainActivity?.setBottomNavigationVisible(false)

        requireView().findViewById<WiWiHeaderLayout>(ViewIds.header_toolbar)
            .setHeaderTitle(resources.getString(R.string.movies_tab))

        requireView().findViewById<WiWiHeaderLayout>(ViewIds.header_toolbar)
            .setOnMenuClickListener(MovieMenuClickListener(this))

        requireView().findViewById<WiWiHeaderLayout>(ViewIds.header_toolbar)
            .setOnSearchClickListener(MovieHeaderListener(this))

        // The column count comes from the resource read above, for example 3 columns in a vertical
        // grid.
        requireView().findViewById<RecyclerView>(ViewIds.rcv_movies).layoutManager =
            GridLayoutManager(context, columnCount, RecyclerView.VERTICAL, false)

        // The adapter receives the RecyclerView as well as the context, and its listener is
        // attached before it is set on the view.
        adapter = MovieAdapter2(requireContext(), requireView().findViewById<RecyclerView>(ViewIds.rcv_movies))
        adapter?.setAdapterListener(pageSelectionListener)
        requireView().findViewById<RecyclerView>(ViewIds.rcv_movies).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(ViewIds.rcv_movies).adapter = adapter

        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh_data).setOnRefreshListener(MovieRefreshListener(this))

        sortAdapter = SortAdapter(requireContext())
        // The resource array is copied into a mutable list before it is handed to the sort
        // adapter.
        resources.getStringArray(R.array.sort_conditions).toMutableList().run {
            sortAdapter?.setItems(this)
        }

        requireView().findViewById<AppCompatSpinner>(ViewIds.sort_condition_spinner).let {
            it.adapter = sortAdapter
            it.onItemSelectedListener = SpinnerSelectionListener(this)
        }

        // The index passed to MovieFlagObserver tells apart which flag changed (0 to 3).
        // sideFlagLiveData is nullable and is observed only when present.
        viewModel.inReviewLiveData.observe(viewLifecycleOwner, MovieFlagObserver(0, this))
        viewModel.appThemeLiveData.observe(viewLifecycleOwner, MovieThemeObserver(this))
        viewModel.sideFlagLiveData?.observe(viewLifecycleOwner, MovieFlagObserver(1, this))
        viewModel.castFlagLiveData.observe(viewLifecycleOwner, MovieFlagObserver(2, this))
        viewModel.bannerFlagLiveData.observe(viewLifecycleOwner, MovieFlagObserver(3, this))

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, and new
        // observers are attached after the view is recreated.
        sortViewModel.conditionLiveData.observe(
            viewLifecycleOwner, MovieErrorObserver(this)
        )
        sortViewModel.resultLiveData.observe(
            viewLifecycleOwner, SortResultObserver(this)
        )

        // The first page is loaded only after the grid, the spinner and every observer are in
        // place.
        refreshMovies()
    }

    private val viewCache = HashMap<Int, View>()

    /**
     * Only non-null lookups are cached. If the fragment has no view, the result is null and
     * nothing is stored.
     */
    fun findCachedViewById(id: Int): View? = viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    /**
     * Cleared when BaseFragment reports its views destroyed, so views from an old hierarchy are
     * not returned.
     */
    override fun onViewsDestroyed() = viewCache.clear()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_movie, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Every banner type is destroyed, since any of them may have been created for this view.
        fbAdView?.destroy()
        unityBannerView?.destroy()
        adMobView?.destroy()
        // A new view gets its own banner.
        adLoaded = false
        // Removes anything posted on this fragment's handler so nothing runs against the destroyed
        // view.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again, it marks itself current, hides the bottom navigation
        // and selects the Movies tab.
        if (!isHidden) {
            mainActivity?.setCurrentFragmentTag(TAG)
            mainActivity?.setBottomNavigationVisible(false)
            mainActivity?.selectTab(BottomNavigation.TabPosition.MOVIES_TAB)
        }
    }

    private val fbAdListener = object : AdListener {
        override fun onLoggingImpression(ad: Ad?) {

        }

        override fun onAdLoaded(ad: Ad?) {
            // The Facebook and Unity handlers also require viewModel.adsEnabled to be false. Only
            // a non-detached fragment with no banner shown yet takes this one.
            if (!isDetached && !viewModel.adsEnabled && !adLoaded) {
                adLoaded = true
                // The container is emptied before adding, so it holds exactly one banner.
                view?.findViewById<RelativeLayout>(ViewIds.rl_ads_banner)?.removeAllViews()
                fbAdView?.let {
                    view?.findViewById<RelativeLayout>(ViewIds.rl_ads_banner)?.addView(it)
                }
            }
        }

        override fun onAdClicked(ad: Ad?) {

        }

        override fun onError(ad: Ad?, error: AdError?) {

        }
    }

    private val unityBannerListener = object : BannerView.IListener {
        override fun onBannerLoaded(bannerView: BannerView?) {
            if (!isDetached && !viewModel.adsEnabled && !adLoaded) {
                adLoaded = true
                view?.findViewById<RelativeLayout>(ViewIds.rl_ads_banner)?.removeAllViews()
                unityBannerView?.let {
                    view?.findViewById<RelativeLayout>(ViewIds.rl_ads_banner)?.addView(it)
                }
            }
        }

        override fun onBannerClick(bannerView: BannerView?) {

        }

        override fun onBannerFailedToLoad(bannerView: BannerView?, errorInfo: BannerErrorInfo?) {

        }

        override fun onBannerLeftApplication(bannerView: BannerView?) {

        }

    }

    private val adMobAdListener = object : com.google.android.gms.ads.AdListener() {
        override fun onAdLoaded() {
            // This AdMob handler checks only that the fragment is not detached and that no banner
            // has been shown, not adsEnabled.
            if (!isDetached && !adLoaded) {
                adLoaded = true
                view?.findViewById<RelativeLayout>(ViewIds.rl_ads_banner)?.removeAllViews()
                adMobView?.let {
                    view?.findViewById<RelativeLayout>(ViewIds.rl_ads_banner)?.addView(it)
                }
            }
        }
    }

    companion object {
        val TAG: String = MovieFragment::class.java.name

        @JvmStatic
        fun MovieFragment.loadAdMobBanner() {
            // Each loader does nothing if adDataLiveData has no value or that network has no
            // banner id.
            viewModel.adDataLiveData.value?.admobData?.bannerId?.let { bannerId ->
                adMobView = com.google.android.gms.ads.AdView(context).apply {
                    adUnitId = bannerId
                    // adSize is left null when mainActivity is null.
                    adSize = mainActivity?.let { CropImage.h(it) }
                    adListener = adMobAdListener
                }
                adMobView?.loadAd(AdRequest.Builder().build())
            }
        }

        @JvmStatic
        fun MovieFragment.loadFanBanner() {
            viewModel.adDataLiveData.value?.fanData?.bannerId?.let { bannerId ->
                val adView = AdView(context, bannerId, AdSize.BANNER_HEIGHT_90)
                fbAdView = adView
                adView.loadAd(
                    adView.buildLoadAdConfig()
                        ?.withAdListener(fbAdListener)
                        ?.build()
                )
            }
        }

        @JvmStatic
        fun MovieFragment.loadUnityBanner() {
            viewModel.adDataLiveData.value?.unityData?.bannerId?.let { bannerId ->
                mainActivity?.let { activity ->
                    unityBannerView = BannerView(activity, bannerId, UnityBannerSize.getDynamicSize(activity)).apply {
                        setListener(unityBannerListener)
                    }
                    unityBannerView?.load()
                }
            }
        }

        @JvmStatic
        fun MovieFragment.onRefreshRequested() {
            refreshMovies()
        }
    }
}
