/*
 * Shows a grid of series loaded page by page from a search view model, with a sort spinner and
 * header actions. Setup runs in onActivityCreated once the view exists: it reads grid sizes from
 * resources, wires the header, list, refresh and spinner listeners, subscribes observers to both
 * view models, then loads page 1. The adapter asks for later pages through adapterListener, which
 * reuses the spinner's current sort. Three banner loaders each build their own ad view from the
 * config view model's ad data. Their load callbacks share adLoaded, so only the first banner to
 * pass its checks is placed in rl_ads_banner, and onDestroyView releases them all.
 */
package com.pririvio.mainapp.main.series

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
import unnamed.HeaderThemeObserver
import unnamed.IndexedObserver
import unnamed.MovieAdapter2
import unnamed.SearchViewModel
import unnamed.SeriesErrorObserver
import unnamed.SeriesMenuClickListener
import unnamed.SeriesRefreshListener
import unnamed.SeriesSearchClickListener
import unnamed.SeriesSearchObserver
import unnamed.SeriesSpinnerListener
import unnamed.SortAdapter

class SeriesFragment : BaseFragment() {

    companion object {
        /**
         * The class's fully qualified name; onHiddenChanged passes it to the activity as the
         * current fragment tag.
         */
        val TAG: String = SeriesFragment::class.java.name
    }

    /**
     * Assigned in onActivityCreated by a cast that throws if the host is not a MainActivity; null
     * before that, so every use goes through a safe call.
     */
    var mainActivity: MainActivity? = null

    /**
     * LazyThreadSafetyMode.NONE creates the value on first access without locking, so it must only
     * be read from one thread.
     */
    private val viewModel: AppConfigViewModel by lazy(LazyThreadSafetyMode.NONE) {
        CropImage.s(this, AppConfigViewModel::class, null, null)
    }

    private val scope = CropImage.k(this)
    private val listViewModel: SearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        CropImage.u(scope, this, SearchViewModel::class, null, null)
    }

    /**
     * Fallbacks used when the resource lookup fails: 20 items per page and 3 grid columns.
     */
    private var pageSize = 20
    private var columnCount = 3
    var movieAdapter: MovieAdapter2? = null
    private var sortAdapter: SortAdapter? = null
    /**
     * Shared by all three banner listeners: set by the first one that places a banner, cleared in
     * onDestroyView.
     */
    private var adLoaded = false
    private var fanAdView: AdView? = null
    private var unityBannerView: BannerView? = null
    private var adMobView: com.google.android.gms.ads.AdView? = null
    /**
     * Handler() binds to the looper of the constructing thread; onDestroyView drops anything
     * queued on it.
     */
    private val handler = Handler()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mainActivity = activity as MainActivity

        // If page_size is missing, neither read happens and both defaults stay; if only
        // column_number is missing, pageSize takes the resource and columnCount stays 3.
        try {
            pageSize = resources.getInteger(R.integer.page_size)
            columnCount = resources.getInteger(R.integer.column_number)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }


        mainActivity?.setBottomNavigationVisible(false)
        
        requireView().findViewById<WiWiHeaderLayout>(R.id.header_toolbar).setHeaderTitle(resources.getString(R.string.series_tab))

        requireView().findViewById<WiWiHeaderLayout>(R.id.header_toolbar).setOnMenuClickListener(SeriesMenuClickListener(this))
        requireView().findViewById<WiWiHeaderLayout>(R.id.header_toolbar).setOnSearchClickListener(SeriesSearchClickListener(this))

        // The span count comes from columnCount, so the resource value above must be read before
        // this line.
        requireView().findViewById<RecyclerView>(R.id.rcv_movies).layoutManager = GridLayoutManager(context, columnCount, GridLayoutManager.VERTICAL, false)
        // The adapter receives the RecyclerView itself; it requests further pages through
        // adapterListener.loadNextPage.
        movieAdapter = MovieAdapter2(requireContext(), requireView().findViewById<RecyclerView>(R.id.rcv_movies))
        movieAdapter?.setAdapterListener(adapterListener)
        requireView().findViewById<RecyclerView>(R.id.rcv_movies).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rcv_movies).adapter = movieAdapter

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).setOnRefreshListener(SeriesRefreshListener(this))

        val sortConditions = resources.getStringArray(R.array.sort_conditions)
        sortAdapter = SortAdapter(requireContext())
        sortAdapter?.setItems(sortConditions.toMutableList())
        requireView().findViewById<AppCompatSpinner>(R.id.sort_condition_spinner).adapter = sortAdapter
        requireView().findViewById<AppCompatSpinner>(R.id.sort_condition_spinner).onItemSelectedListener = SeriesSpinnerListener(this)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are attached again on the next onActivityCreated.
        viewModel.inReviewLiveData.observe(viewLifecycleOwner, IndexedObserver(0, this))
        viewModel.appThemeLiveData.observe(viewLifecycleOwner, HeaderThemeObserver(this))
        viewModel.sideFlagLiveData.observe(viewLifecycleOwner, IndexedObserver(1, this))
        viewModel.castFlagLiveData.observe(viewLifecycleOwner, IndexedObserver(2, this))
        viewModel.bannerFlagLiveData.observe(viewLifecycleOwner, IndexedObserver(3, this))

        listViewModel.searchResults.observe(viewLifecycleOwner, SeriesSearchObserver(this))
        listViewModel.errors.observe(viewLifecycleOwner, SeriesErrorObserver(this))

        // Called after the observers are attached, so the first page's results and errors reach
        // them.
        refreshData()
    }

    /**
     * Shows the refresh indicator, empties the adapter and requests page 1. With the default sort
     * and pageSize 20 this calls searchSeries("Most viewed", 1, 20).
     */
    fun refreshData() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).isRefreshing = true
        movieAdapter?.clearMovies()
        // selectedItem is null when the spinner has no items; the fixed "Most viewed" string is
        // used then, as in loadNextPage.
        val sortCondition = requireView().findViewById<AppCompatSpinner>(R.id.sort_condition_spinner).selectedItem as String? ?: "Most viewed"
        listViewModel.searchSeries(sortCondition, 1, pageSize)
    }

    fun onFilterSelected() = refreshData()

    private val viewCache = HashMap<Int, View>()

    /**
     * Returns the cached view, or looks the id up in the current view and caches a non-null match.
     * It returns null when there is no view or no match, and misses are not cached.
     */
    fun findCachedViewById(id: Int): View? = viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    /**
     * Clearing stops the cache from handing back views of a layout that no longer exists.
     */
    override fun onViewsDestroyed() = viewCache.clear()

    /**
     * Does nothing if the ad data, its AdMob part or the banner id is null. The view is only added
     * to the layout by adMobListener.onAdLoaded.
     */
    fun loadAdmobBanner() {
        viewModel.adDataLiveData.value?.admobData?.bannerId?.let { bannerId ->
            adMobView = com.google.android.gms.ads.AdView(context)
            adMobView?.setAdUnitId(bannerId)
            adMobView?.setAdSize(mainActivity?.let { CropImage.h(it) })
            adMobView?.setAdListener(adMobListener)
            adMobView?.loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * Does nothing when any link to the banner id is null. The listener is passed through the load
     * config, and fanAdListener places the view.
     */
    fun loadFanBanner() {
        viewModel.adDataLiveData.value?.fanData?.bannerId?.let { bannerId ->
            val adView = AdView(context, bannerId, AdSize.BANNER_HEIGHT_90)
            fanAdView = adView
            adView.loadAd(adView.buildLoadAdConfig()?.withAdListener(fanAdListener)?.build())
        }
    }

    /**
     * Also requires mainActivity, which supplies both the context and the dynamic banner size.
     */
    fun loadUnityBanner() {
        viewModel.adDataLiveData.value?.unityData?.bannerId?.let { bannerId ->
            mainActivity?.let { mainActivity ->
                unityBannerView = BannerView(mainActivity, bannerId, UnityBannerSize.getDynamicSize(mainActivity))
                unityBannerView?.setListener(unityBannerListener)
                unityBannerView?.load()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_movie, container, false)
    }

    /**
     * Releases the banners and drops pending handler work so nothing runs against a destroyed
     * view; a new view gets its own banner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        fanAdView?.destroy()
        unityBannerView?.destroy()
        adMobView?.destroy()
        adLoaded = false
        handler.removeCallbacksAndMessages(null)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // When the fragment is shown again, it re-registers as the current fragment, hides the
        // bottom navigation and selects the series tab.
        if (!isHidden) {
            mainActivity?.setCurrentFragmentTag(TAG)
            mainActivity?.setBottomNavigationVisible(false)
            mainActivity?.selectTab(BottomNavigation.TabPosition.SERIES_TAB)
        }
    }

    private val adapterListener = object : MovieAdapter2.MovieAdapterListener {
        // Builds a detail fragment tagged by the movie id and lets the activity decide whether an
        // interstitial comes before the navigation.
        override fun onItemClick(movieId: Int, position: Int) {
            val tag = DetailFragment.createTag(movieId)
            val detailFragment = DetailFragment.newInstance(movieId, tag)
            mainActivity?.showInterstitialOrNavigate(tag, detailFragment)
        }

        // The page number comes from the adapter. The sort is read again each time, so page 2 with
        // pageSize 20 becomes searchSeries(sort, 2, 20).
        override fun loadNextPage(page: Int) {
            val sortCondition = requireView().findViewById<AppCompatSpinner>(R.id.sort_condition_spinner).selectedItem as String? ?: "Most viewed"
            listViewModel.searchSeries(sortCondition, page, pageSize)
        }
    }

    private val fanAdListener = object : com.facebook.ads.AdListener {
        // Failures are ignored. adLoaded stays false, so another network's banner can still fill
        // the slot.
        override fun onError(ad: Ad?, adError: AdError?) {
        }

        // Checks run in order, and any true one returns without touching the layout. Setting
        // adLoaded before adding the view blocks the other two listeners.
        override fun onAdLoaded(ad: Ad?) {
            if (isDetached) return
            if (viewModel.adsEnabled) return
            if (adLoaded) return
            adLoaded = true

            // Clearing the container first means it holds only this banner.
            view?.findViewById<RelativeLayout>(R.id.rl_ads_banner)?.removeAllViews()

            fanAdView?.let {
                view?.findViewById<RelativeLayout>(R.id.rl_ads_banner)?.addView(it)
            }
        }

        override fun onAdClicked(ad: Ad?) {
        }

        override fun onLoggingImpression(ad: Ad?) {

        }

    }

    private val unityBannerListener = object : BannerView.IListener {
        override fun onBannerClick(banner: BannerView?) {
        }

        // A failed load leaves adLoaded unchanged, so another network can still fill the slot.
        override fun onBannerFailedToLoad(banner: BannerView?, errorInfo: BannerErrorInfo?) {
        }

        override fun onBannerLeftApplication(banner: BannerView?) {
        }

        // Same steps as the FAN listener, but places unityBannerView.
        override fun onBannerLoaded(banner: BannerView?) {

            if (isDetached) return
            if (viewModel.adsEnabled) return
            if (adLoaded) return
            adLoaded = true

            view?.findViewById<RelativeLayout>(R.id.rl_ads_banner)?.removeAllViews()

            unityBannerView?.let {
                view?.findViewById<RelativeLayout>(R.id.rl_ads_banner)?.addView(it)
            }
        }

    }

    private val adMobListener = object : com.google.android.gms.ads.AdListener() {
        // Checks only detachment and adLoaded before placing adMobView in the same container.
        override fun onAdLoaded() {
            if (isDetached) return
            if (adLoaded) return
            adLoaded = true

            view?.findViewById<RelativeLayout>(R.id.rl_ads_banner)?.removeAllViews()

            adMobView?.let {
                view?.findViewById<RelativeLayout>(R.id.rl_ads_banner)?.addView(it)
            }
        }
    }



}
