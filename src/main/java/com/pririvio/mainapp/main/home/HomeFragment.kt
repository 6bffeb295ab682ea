/*
 * Builds the home screen: nine horizontal movie rows, a banner slider that advances every 3000 ms,
 * and a single ad slot that takes whichever of three ad networks' banners loads first.
 * onActivityCreated connects the header, the show-all buttons and the rows, registers observers on
 * the two view models' LiveData, and then calls loadData. loadData empties every row and starts
 * the banner, watch-history, seven category and movie-event requests, whose results come back
 * through those observers. Each row's listener asks homeViewModel for further pages using the
 * shared pageSize. The companion's helpers take the fragment as a parameter, and because they are
 * in the companion they can read and write its private fields, such as bannerAdapter and the ad
 * views. onDestroyView releases the ad views, frees the ad slot and stops the slider loop.
 */
package com.pririvio.mainapp.main.home

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.android.gms.ads.AdRequest
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.tasks.TaskExecutors
import com.theartofdev.edmodo.cropper.CropImage
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import com.pririvio.R
import com.pririvio.base.api.model.BannerModel
import com.pririvio.base.datahandling.retrofitResponseToResult
import com.pririvio.base.ui.BaseFragment
import com.pririvio.base.ui.BottomNavigation
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.MainActivity
import com.pririvio.mainapp.main.detail.DetailFragment
import com.pririvio.mainapp.main.showall.ShowAllFragment
import java.util.concurrent.TimeUnit
import unnamed.AppConfigViewModel
import unnamed.BannerPagerAdapter
import unnamed.ExecutorCompleteListener
import unnamed.HeaderMenuListener
import unnamed.HeaderSearchListener
import unnamed.HomeBannerObserver
import unnamed.HomeClickListener
import unnamed.HomeErrorObserver
import unnamed.HomeFlagObserver
import unnamed.HomeMovieEventObserver
import unnamed.HomeMovieListObserver
import unnamed.HomeMoviesObserver
import unnamed.HomeRefreshListener
import unnamed.HomeThemeObserver
import unnamed.HomeViewModel
import unnamed.InAppReviewManager
import unnamed.InAppReviewService
import unnamed.MovieAdapter2
import unnamed.NoticeObserver
import unnamed.ReviewFlowListener
import unnamed.ReviewRequestRunnable
import unnamed.ReviewTaskSource
import unnamed.TopRateErrorObserver
import unnamed.ViewIds

class HomeFragment : BaseFragment() {

    companion object {
        /**
         * Fully qualified class name. onHiddenChanged reports it to MainActivity as the current
         * fragment tag.
         */
        val TAG = HomeFragment::class.java.name

        @JvmStatic
        fun loadAdmobBanner(fragment: HomeFragment) {
            val bannerId = fragment.appConfigViewModel.adDataLiveData
                .value
                ?.admobData
                ?.bannerId
                ?: return

            fragment.admobBannerView = com.google.android.gms.ads.AdView(fragment.context)
            fragment.admobBannerView?.adUnitId = bannerId
            fragment.admobBannerView?.adSize = fragment.mainActivity?.let { CropImage.h(it) }
            // The listener is attached before loadAd, so the load result reaches admobAdListener
            // and the first-wins check there.
            fragment.admobBannerView?.adListener = fragment.admobAdListener
            fragment.admobBannerView?.loadAd(AdRequest.Builder().build())
        }

        @JvmStatic
        fun loadFanBanner(fragment: HomeFragment) {
            val bannerId = fragment.appConfigViewModel.adDataLiveData
                .value
                ?.fanData
                ?.bannerId
                ?: return

            fragment.fbBannerView = AdView(fragment.context, bannerId, AdSize.BANNER_HEIGHT_90)
            // The load config is built from the view itself with fbAdListener attached. If
            // fbBannerView were null, the config would be null and the loadAd call below would do
            // nothing.
            val loadAdConfig = fragment.fbBannerView?.let {
                it.buildLoadAdConfig()?.withAdListener(fragment.fbAdListener)?.build()
            }
            fragment.fbBannerView?.loadAd(loadAdConfig)
        }

        @JvmStatic
        fun loadUnityBanner(fragment: HomeFragment) {
            // Needs both a Unity banner id and a non-null mainActivity, because BannerView is
            // built from an Activity and its size is computed from that same activity.
            val bannerId = fragment.appConfigViewModel.adDataLiveData
                .value
                ?.unityData
                ?.bannerId
                ?: return
            val activity = fragment.mainActivity ?: return
            fragment.unityBannerView = BannerView(activity, bannerId, UnityBannerSize.getDynamicSize(activity))
            fragment.unityBannerView?.listener = fragment.unityBannerListener
            fragment.unityBannerView?.load()
        }

        @JvmStatic
        fun refreshFromViewModel(fragment: HomeFragment) {
            // Lets code outside the class start the same full reload that pull-to-refresh and
            // refreshHome use.
            fragment.loadData()
        }

        @JvmStatic
        fun openDetailFragment(fragment: HomeFragment, movieId: Int) {
            // The tag derived from movieId goes both into the new DetailFragment and to
            // showInterstitialOrNavigate, so the fragment's own tag and its navigation key stay
            // identical.
            val tag = DetailFragment.createTag(movieId)
            val detailFragment = DetailFragment.newInstance(movieId, tag)
            fragment.mainActivity?.showInterstitialOrNavigate(tag, detailFragment)
        }

        @JvmStatic
        fun openShowAllFragment(fragment: HomeFragment, movieTypeKey: String) {
            // The row's key is passed under "movie_type_key" in the new fragment's arguments. The
            // fragment is shown under ShowAllFragment.TAG with the flag set to true.
            val data = Bundle()
            data.putString("movie_type_key", movieTypeKey)
            val showAllFragment = ShowAllFragment()
            showAllFragment.arguments = data
            fragment.mainActivity?.showFragment(ShowAllFragment.TAG, showAllFragment, true)
        }

        @JvmStatic
        fun showBanners(fragment: HomeFragment, banners: List<BannerModel>) {
            if (banners.isNullOrEmpty()) return
            if (fragment.bannerAdapter == null) {
                fragment.bannerAdapter = BannerPagerAdapter(fragment.requireContext())
                with (fragment.requireView().findViewById<ViewPager>(ViewIds.banner_slider)) {
                    // With children not clipped and up to three pages kept on each side of the
                    // current one, pages next to the current one can draw outside the pager's page
                    // bounds.
                    clipChildren = false
                }
                with(fragment.requireView().findViewById<ViewPager>(ViewIds.banner_slider)) {
                    offscreenPageLimit = 3
                }
                with(fragment.requireView().findViewById<ViewPager>(ViewIds.banner_slider)) {
                    adapter = fragment.bannerAdapter
                }
                // Banner clicks reach openDetailFragment through bannerClickListener.
                fragment.bannerAdapter?.listener = fragment.bannerClickListener

                // Starts the auto-slide loop 3000 ms from now. From then on, BannerAdvanceTask
                // reposts itself, so the loop is started only here, when the adapter is created.
                fragment.bannerHandler.postDelayed(fragment.bannerSlideRunnable, 3000)
            }

            fragment.bannerAdapter?.banners = banners
            fragment.bannerAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * These adapters are null until onActivityCreated builds them. The ?. calls in loadData skip
     * any that are still null.
     */
    var watchHistoryAdapter: MovieAdapter2? = null
    var recentReleaseAdapter: MovieAdapter2? = null
    var popularAdapter: MovieAdapter2? = null
    var topRateAdapter: MovieAdapter2? = null
    var dubAdapter: MovieAdapter2? = null
    var ongoingAdapter: MovieAdapter2? = null
    var recentAddedAdapter: MovieAdapter2? = null
    var chineseAdapter: MovieAdapter2? = null
    var movieEventAdapter: MovieAdapter2? = null
    /**
     * Null means showBanners has not yet set up the slider. Once set, it makes later banner lists
     * update in place.
     */
    private var bannerAdapter: BannerPagerAdapter? = null

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must not race between
     * threads.
     */
    val appConfigViewModel: AppConfigViewModel by lazy(LazyThreadSafetyMode.NONE) {
        CropImage.s(this, AppConfigViewModel::class, null, null)
    }
    /**
     * The argument to let is evaluated when the fragment object is constructed. Only the
     * CropImage.u call is deferred until homeViewModel is first read.
     */
    val homeViewModel: HomeViewModel by CropImage.k(this).let { viewModelScope ->
        lazy(LazyThreadSafetyMode.NONE) {
            CropImage.u(viewModelScope, this, HomeViewModel::class, null, null)
        }
    }

    /**
     * Kept at 20 when R.integer.page_size is missing. The same value is used for the page-1 loads
     * in loadData and for every next-page request from the row listeners.
     */
    private var pageSize: Int = 20
    /**
     * Becomes true once any network's banner has been put into rl_ads_banner. onDestroyView sets
     * it back to false.
     */
    private var bannerAdShown = false

    /**
     * Assigned in onActivityCreated. Until then it is null, and every ?. call through it does
     * nothing.
     */
    var mainActivity: MainActivity? = null

    // The names the observers use for the rows.
    val firstRowAdapter get() = recentReleaseAdapter
    val secondRowAdapter get() = popularAdapter
    val thirdRowAdapter get() = topRateAdapter
    val fourthRowAdapter get() = dubAdapter
    val fifthRowAdapter get() = ongoingAdapter
    val sixthRowAdapter get() = recentAddedAdapter
    val seventhRowAdapter get() = chineseAdapter
    /**
     * Public wrapper around the private loadData.
     */
    fun refreshHome() = loadData()
    /**
     * Does a fresh lookup on every call, and returns null while the view does not exist.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    private val mainHandler = Handler()
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. This
     * handler drives only the slider ticks.
     */
    private val bannerHandler = Handler()
    /**
     * A single instance is reused for every post, so removeCallbacks in onDestroyView matches
     * every pending tick.
     */
    private val bannerSlideRunnable  = BannerSlideRunnable()

    /**
     * The three ad views are created by the companion loaders and destroyed in onDestroyView. Only
     * one of them is ever added to the ad container per view.
     */
    private var fbBannerView: AdView? = null
    private var unityBannerView: BannerView? = null
    private var admobBannerView: com.google.android.gms.ads.AdView? = null

    /**
     * The clicked position is ignored. Only the movie id decides which detail screen opens.
     */
    private val bannerClickListener = object : BannerPagerAdapter.Listener {
        override fun onItemClick(movieId: Int, position: Int) {
            openDetailFragment(this@HomeFragment, movieId)
        }
    }

    /**
     * loadNextPage does nothing here, so the watch-history row stays at whatever loadData's
     * history read returns.
     */
    private val watchHistoryListener = object : MovieAdapter2.MovieAdapterListener {
        override fun onItemClick(movieId: Int, position: Int) {
            openDetailFragment(this@HomeFragment, movieId)
        }

        override fun loadNextPage(page: Int) {}
    }

    /**
     * The page number comes from the adapter and the page size from the fragment. Each category
     * listener differs only in which homeViewModel loader it calls.
     */
    private val recentReleaseListener = object : MovieAdapter2.MovieAdapterListener {
        override fun onItemClick(movieId: Int, position: Int) {
            openDetailFragment(this@HomeFragment, movieId)
        }

        override fun loadNextPage(page: Int) {
            homeViewModel.loadRecentRelease(page, pageSize)
        }
    }

    private val popularListener = object : MovieAdapter2.MovieAdapterListener {
        override fun onItemClick(movieId: Int, position: Int) {
            openDetailFragment(this@HomeFragment, movieId)
        }

        override fun loadNextPage(page: Int) {
            homeViewModel.loadPopular(page, pageSize)
        }
    }

    private val topRateListener = object : MovieAdapter2.MovieAdapterListener {
        override fun onItemClick(movieId: Int, position: Int) {
            openDetailFragment(this@HomeFragment, movieId)
        }

        override fun loadNextPage(page: Int) {
            homeViewModel.loadTopRate(page, pageSize)
        }
    }

    private val dubListener = object : MovieAdapter2.MovieAdapterListener {
        override fun onItemClick(movieId: Int, position: Int) {
            openDetailFragment(this@HomeFragment, movieId)
        }

        override fun loadNextPage(page: Int) {
            homeViewModel.loadDub(page, pageSize)
        }
    }

    private val ongoingListener = object : MovieAdapter2.MovieAdapterListener {
        override fun onItemClick(movieId: Int, position: Int) {
            openDetailFragment(this@HomeFragment, movieId)
        }

        override fun loadNextPage(page: Int) {
            homeViewModel.loadOngoing(page, pageSize)
        }
    }

    private val recentAddedListener = object : MovieAdapter2.MovieAdapterListener {
        override fun onItemClick(movieId: Int, position: Int) {
            openDetailFragment(this@HomeFragment, movieId)
        }

        override fun loadNextPage(page: Int) {
            homeViewModel.loadRecentAdded(page, pageSize)
        }
    }

    private val chineseListener = object : MovieAdapter2.MovieAdapterListener {
        override fun onItemClick(movieId: Int, position: Int) {
            openDetailFragment(this@HomeFragment, movieId)
        }

        override fun loadNextPage(page: Int) {
            homeViewModel.loadChinese(page, pageSize)
        }
    }

    /**
     * Like watch history, the movie-event row never asks for another page. Its contents come only
     * from the fetch in loadData.
     */
    private val movieEventListener = object : MovieAdapter2.MovieAdapterListener {
        override fun onItemClick(movieId: Int, position: Int) {
            openDetailFragment(this@HomeFragment, movieId)
        }

        override fun loadNextPage(page: Int) {}
    }

    /**
     * Listener untuk [AdView] dari Facebook
     */
    private val fbAdListener = object : com.facebook.ads.AdListener {
        override fun onAdLoaded(ad: Ad?) {
            // A detached fragment ignores late ad callbacks.
            if (isDetached) return
            if (appConfigViewModel.adsEnabled) return
            // Whichever banner network loads first takes the slot. bannerAdShown is reset only when
            // the view is destroyed, so banners that load later from other networks are ignored.
            if (bannerAdShown) return
            bannerAdShown = true
            view?.let {
                val containerView: RelativeLayout? = it.findViewById(ViewIds.rl_ads_banner)
                // The container is emptied first, so that after this callback it holds only this
                // banner.
                containerView?.removeAllViews()
            }

            // Adds the fbBannerView field rather than the ad passed to the callback.
            fbBannerView?.let { thisAd ->
                val containerView: RelativeLayout? = view?.findViewById(ViewIds.rl_ads_banner)
                containerView?.addView(thisAd)
            }
        }

        // Clicks, errors and impressions are ignored. A failed load simply leaves the slot open
        // for another network.
        override fun onAdClicked(ad: Ad?) {}
        override fun onError(ad: Ad?, error: AdError?) {}
        override fun onLoggingImpression(ad: Ad?) {}
    }

    private val unityBannerListener = object : BannerView.IListener {
        override fun onBannerLoaded(bannerAdView: BannerView?) {
            // Applies the same detached, adsEnabled and first-wins checks as the Facebook
            // listener, in the same order.
            if (isDetached) return
            if (appConfigViewModel.adsEnabled) return
            if (bannerAdShown) return
            bannerAdShown = true

            view?.let {
                val containerView: RelativeLayout? = it.findViewById(ViewIds.rl_ads_banner)
                containerView?.removeAllViews()
            }

            unityBannerView?.let {
                val containerView: RelativeLayout? = view?.findViewById(ViewIds.rl_ads_banner)
                containerView?.addView(it)
            }
        }

        // Failure, click and leave-application events are ignored, so a failed Unity load just
        // leaves the slot to the others.
        override fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo?) {}
        override fun onBannerClick(bannerAdView: BannerView?) {}
        override fun onBannerLeftApplication(bannerAdView: BannerView?) {}
    }

    private val admobAdListener = object : com.google.android.gms.ads.AdListener() {
        override fun onAdLoaded() {
            if (isDetached) return
            // Shares the bannerAdShown flag with the other two listeners, so whichever network
            // loads first, the other two are turned away here.
            if (bannerAdShown) return
            bannerAdShown = true

            view?.let {
                val containerView: RelativeLayout? = it.findViewById(ViewIds.rl_ads_banner)
                containerView?.removeAllViews()
            }

            admobBannerView?.let {
                val containerView: RelativeLayout? = view?.findViewById(ViewIds.rl_ads_banner)
                containerView?.addView(it)
            }
        }
    }

    /**
     * Runs on bannerHandler's thread and hands the real work to the UI thread. If mainActivity is
     * null the tick is dropped, and because only BannerAdvanceTask reposts, the loop stops.
     */
    private inner class BannerSlideRunnable : Runnable {
        override fun run() {
            mainActivity?.runOnUiThread(BannerAdvanceTask())
        }

        private inner class BannerAdvanceTask : Runnable {
            override fun run() {
                // If the adapter is null, the loop ends without a repost.
                val adapter = bannerAdapter ?: return

                val bannersCount = adapter.count

                // With no banners, the task returns before reposting, so the loop stops until
                // showBanners starts a new one.
                if (bannersCount == 0) {
                    return
                }

                val currentItem = requireView().findViewById<ViewPager>(ViewIds.banner_slider).currentItem
                // Wraps around at the end. With 4 banners, the item goes 0→1→2→3, and from 3 it
                // goes back to 0.
                if (currentItem == bannersCount - 1) {
                    requireView().findViewById<ViewPager>(ViewIds.banner_slider).currentItem = 0
                } else {
                    requireView().findViewById<ViewPager>(ViewIds.banner_slider).currentItem = currentItem + 1
                }
                // Each run schedules the next, which gives one advance every 3000 ms until
                // onDestroyView removes the pending post.
                bannerHandler.postDelayed(bannerSlideRunnable, 3000)
            }
        }
    }

    private fun loadData() {
        // Needs a created view, because requireView throws otherwise. The spinner is turned on
        // before any request starts.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh_data).isRefreshing = true

        val bannerRemoteSource = homeViewModel.movieRepository.remoteDataSource
        val bannerDataObserver = homeViewModel.BannerDataObserver()
        // The banner request goes through the repository's remote source. It runs on the
        // background scheduler and delivers its result to BannerDataObserver on the Android main
        // thread.
        bannerRemoteSource.movieApi.fetchHomeBanner()
            .retrofitResponseToResult()
            .subscribeOn(bannerRemoteSource.schedulers.backgroundThread())
            .observeOn(bannerRemoteSource.schedulers.androidMainThread())
            .subscribe(bannerDataObserver)
        // Adding the observer to homeViewModel.disposables ties this subscription to that
        // container's disposal.
        homeViewModel.disposables.add(bannerDataObserver)

        // All nine rows are emptied before the new requests start, so a refresh begins from empty
        // rows.
        watchHistoryAdapter?.clearMovies()
        recentReleaseAdapter?.clearMovies()
        popularAdapter?.clearMovies()
        topRateAdapter?.clearMovies()
        dubAdapter?.clearMovies()
        ongoingAdapter?.clearMovies()
        recentAddedAdapter?.clearMovies()
        chineseAdapter?.clearMovies()
        movieEventAdapter?.clearMovies()

        val movieHistoryObserver = homeViewModel.MovieHistoryObserver()
        // Watch history is read from the local database, not from the remote API.
        homeViewModel.db.getAllMovieHistory().subscribe(movieHistoryObserver)
        homeViewModel.disposables.add(movieHistoryObserver)

        // Each of the seven categories restarts at page 1. Later pages are requested only by the
        // row listeners.
        homeViewModel.loadRecentRelease(1, pageSize)
        homeViewModel.loadPopular(1, pageSize)
        homeViewModel.loadTopRate(1, pageSize)
        homeViewModel.loadDub(1, pageSize)
        homeViewModel.loadOngoing(1, pageSize)
        homeViewModel.loadRecentAdded(1, pageSize)
        homeViewModel.loadChinese(1, pageSize)

        val eventRemoteSource = homeViewModel.movieRepository.remoteDataSource
        val movieEventObserver = homeViewModel.MovieEventObserver()
        // Same background-then-main-thread pattern as the banner request. Its observer is also
        // added to homeViewModel.disposables.
        eventRemoteSource.movieApi.fetchMoveEvent()
            .retrofitResponseToResult()
            .subscribeOn(eventRemoteSource.schedulers.backgroundThread())
            .observeOn(eventRemoteSource.schedulers.androidMainThread())
            .subscribe(movieEventObserver)
        homeViewModel.disposables.add(movieEventObserver)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Uses a hard cast, which throws if the host is not a MainActivity. The companion helpers
        // rely on mainActivity being set here.
        mainActivity = activity as MainActivity

        try {
            // A missing resource is only logged, and pageSize keeps its default of 20.
            pageSize = resources.getInteger(R.integer.page_size)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        // While home is shown, the bottom navigation is hidden and the drawer is unlocked.
        // onHiddenChanged hides the bottom navigation again each time home is shown.
        mainActivity?.setBottomNavigationVisible(false)

        mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_UNLOCKED)

        // The header gets its title and its menu and search handlers, each of which receives this
        // fragment.
        requireView().findViewById<WiWiHeaderLayout>(ViewIds.header_toolbar)
            .setHeaderTitle(resources.getString(R.string.home))
        requireView().findViewById<WiWiHeaderLayout>(ViewIds.header_toolbar)
            .setOnMenuClickListener(HeaderMenuListener(this))
        requireView().findViewById<WiWiHeaderLayout>(ViewIds.header_toolbar)
            .setOnSearchClickListener(HeaderSearchListener(this))

        // Pull-to-refresh goes through HomeRefreshListener.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh_data)
            .setOnRefreshListener(HomeRefreshListener(this))

        // Each show-all button gets its own code, 0 through 7, each used once. The codes do not
        // follow the layout order, so when editing, match buttons by code and not by position.
        requireView().findViewById<ImageView>(ViewIds.btn_show_all_history)
            .setOnClickListener(
                HomeClickListener(2, this)
            )
        requireView().findViewById<ImageView>(ViewIds.btn_show_all_recent)
            .setOnClickListener(
                HomeClickListener(3, this)
            )
        requireView().findViewById<ImageView>(ViewIds.btn_show_all_popular)
            .setOnClickListener(
                HomeClickListener(4, this)
            )
        requireView().findViewById<ImageView>(ViewIds.btn_show_all_top_rate)
            .setOnClickListener(
                HomeClickListener(5, this)
            )
        requireView().findViewById<ImageView>(ViewIds.btn_show_all_dub)
            .setOnClickListener(
                HomeClickListener(6, this)
            )
        requireView().findViewById<ImageView>(ViewIds.btn_show_all_ongoing)
            .setOnClickListener(
                HomeClickListener(7, this)
            )
        requireView().findViewById<ImageView>(ViewIds.btn_show_all_recent_added)
            .setOnClickListener(
                HomeClickListener(0, this)
            )
        requireView().findViewById<ImageView>(ViewIds.btn_show_all_chinese)
            .setOnClickListener(
                HomeClickListener(1, this)
            )

        // Every row is set up the same way: a horizontal LinearLayoutManager, nested scrolling
        // off, and an adapter built from the context and its RecyclerView, with that row's
        // listener attached.
        requireView().findViewById<RecyclerView>(ViewIds.rcv_watch_history).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.rcv_watch_history).isNestedScrollingEnabled = false
        watchHistoryAdapter = MovieAdapter2(
            requireContext(),
            requireView().findViewById<RecyclerView>(ViewIds.rcv_watch_history)
        ).also { adapter -> adapter.setAdapterListener(watchHistoryListener) }
        requireView().findViewById<RecyclerView>(ViewIds.rcv_watch_history).adapter = watchHistoryAdapter

        requireView().findViewById<RecyclerView>(ViewIds.rcv_recent_release).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.rcv_recent_release).isNestedScrollingEnabled = false
        recentReleaseAdapter = MovieAdapter2(
            requireContext(),
            requireView().findViewById<RecyclerView>(ViewIds.rcv_recent_release)
        ).also { adapter -> adapter.setAdapterListener(recentReleaseListener) }
        requireView().findViewById<RecyclerView>(ViewIds.rcv_recent_release).adapter = recentReleaseAdapter

        requireView().findViewById<RecyclerView>(ViewIds.rcv_popular).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.rcv_popular).isNestedScrollingEnabled = false
        popularAdapter = MovieAdapter2(
            requireContext(),
            requireView().findViewById<RecyclerView>(ViewIds.rcv_popular)
        ).also { adapter -> adapter.setAdapterListener(popularListener) }
        requireView().findViewById<RecyclerView>(ViewIds.rcv_popular).adapter = popularAdapter

        requireView().findViewById<RecyclerView>(ViewIds.rcv_top_rate).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.rcv_top_rate).isNestedScrollingEnabled = false
        topRateAdapter = MovieAdapter2(
            requireContext(),
            requireView().findViewById<RecyclerView>(ViewIds.rcv_top_rate)
        ).also { adapter -> adapter.setAdapterListener(topRateListener) }
        requireView().findViewById<RecyclerView>(ViewIds.rcv_top_rate).adapter = topRateAdapter

        requireView().findViewById<RecyclerView>(ViewIds.rcv_dub).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.rcv_dub).isNestedScrollingEnabled = false
        dubAdapter = MovieAdapter2(
            requireContext(),
            requireView().findViewById<RecyclerView>(ViewIds.rcv_dub)
        ).also { adapter -> adapter.setAdapterListener(dubListener) }
        requireView().findViewById<RecyclerView>(ViewIds.rcv_dub).adapter = dubAdapter

        requireView().findViewById<RecyclerView>(ViewIds.rcv_ongoing).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.rcv_ongoing).isNestedScrollingEnabled = false
        ongoingAdapter = MovieAdapter2(
            requireContext(),
            requireView().findViewById<RecyclerView>(ViewIds.rcv_ongoing)
        ).also { adapter -> adapter.setAdapterListener(ongoingListener) }
        requireView().findViewById<RecyclerView>(ViewIds.rcv_ongoing).adapter = ongoingAdapter

        requireView().findViewById<RecyclerView>(ViewIds.rcv_recent_added).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.rcv_recent_added).isNestedScrollingEnabled = false
        recentAddedAdapter = MovieAdapter2(
            requireContext(),
            requireView().findViewById<RecyclerView>(ViewIds.rcv_recent_added)
        ).also { adapter -> adapter.setAdapterListener(recentAddedListener) }
        requireView().findViewById<RecyclerView>(ViewIds.rcv_recent_added).adapter = recentAddedAdapter

        requireView().findViewById<RecyclerView>(ViewIds.rcv_chinese).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.rcv_chinese).isNestedScrollingEnabled = false
        chineseAdapter = MovieAdapter2(
            requireContext(),
            requireView().findViewById<RecyclerView>(ViewIds.rcv_chinese)
        ).also { adapter -> adapter.setAdapterListener(chineseListener) }
        requireView().findViewById<RecyclerView>(ViewIds.rcv_chinese).adapter = chineseAdapter

        requireView().findViewById<RecyclerView>(ViewIds.rcv_movie_event).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(ViewIds.rcv_movie_event).isNestedScrollingEnabled = false
        movieEventAdapter = MovieAdapter2(
            requireContext(),
            requireView().findViewById<RecyclerView>(ViewIds.rcv_movie_event)
        ).also { adapter -> adapter.setAdapterListener(movieEventListener) }
        requireView().findViewById<RecyclerView>(ViewIds.rcv_movie_event).adapter = movieEventAdapter

        // LiveData dari AppConfigViewModel
        appConfigViewModel.inReviewLiveData.observe(viewLifecycleOwner, HomeFlagObserver(0, this))
        // These observers are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed. A recreated view registers a new set here.
        appConfigViewModel.appConfigLiveData.observe(viewLifecycleOwner, NoticeObserver(this))
        appConfigViewModel.showAdsInPlayerLiveData.observe(viewLifecycleOwner, HomeFlagObserver(1, this))
        appConfigViewModel.appThemeLiveData.observe(viewLifecycleOwner, HomeThemeObserver(this))
        appConfigViewModel.sideFlagLiveData.observe(viewLifecycleOwner, HomeFlagObserver(2, this))
        appConfigViewModel.castFlagLiveData.observe(viewLifecycleOwner, HomeFlagObserver(3, this))
        appConfigViewModel.bannerFlagLiveData.observe(viewLifecycleOwner, HomeFlagObserver(4, this))

        // LiveData dari HomeViewModel
        homeViewModel.bannerLiveData.observe(viewLifecycleOwner, HomeBannerObserver(this))
        homeViewModel.movieListLiveData.observe(viewLifecycleOwner, HomeMovieListObserver(this))
        homeViewModel.recentReleaseLiveData.observe(viewLifecycleOwner, HomeMoviesObserver(0, this))
        homeViewModel.popularLiveData.observe(viewLifecycleOwner, HomeMoviesObserver(1, this))
        homeViewModel.topRateLiveData.observe(viewLifecycleOwner, HomeMoviesObserver(2, this))
        homeViewModel.dubLiveData.observe(viewLifecycleOwner, HomeMoviesObserver(3, this))
        homeViewModel.ongoingLiveData.observe(viewLifecycleOwner, HomeMoviesObserver(4, this))
        homeViewModel.recentAddedLiveData.observe(viewLifecycleOwner, HomeMoviesObserver(5, this))
        homeViewModel.chineseLiveData.observe(viewLifecycleOwner, HomeMoviesObserver(6, this))
        homeViewModel.movieEventLiveData.observe(viewLifecycleOwner, HomeMovieEventObserver(this))

        // Error codes are numbered separately from the movie indices. Banner takes 0, recent
        // release and popular take 1 and 2, top rate has its own observer class, and dub through
        // chinese take 3 to 6.
        homeViewModel.bannerErrorLiveData.observe(viewLifecycleOwner, HomeErrorObserver(0, this))
        homeViewModel.recentReleaseErrorLiveData.observe(viewLifecycleOwner, HomeErrorObserver(1, this))
        homeViewModel.popularErrorLiveData.observe(viewLifecycleOwner, HomeErrorObserver(2, this))
        homeViewModel.topRateErrorLiveData.observe(viewLifecycleOwner, TopRateErrorObserver(this))
        homeViewModel.dubErrorLiveData.observe(viewLifecycleOwner, HomeErrorObserver(3, this))
        homeViewModel.ongoingErrorLiveData.observe(viewLifecycleOwner, HomeErrorObserver(4, this))
        homeViewModel.recentAddedErrorLiveData.observe(viewLifecycleOwner, HomeErrorObserver(5, this))
        homeViewModel.chineseErrorLiveData.observe(viewLifecycleOwner, HomeErrorObserver(6, this))

        // Runs last, so the adapters and every observer already exist when the first results
        // arrive.
        loadData()
    }

    /**
     * attachToRoot is false, so the fragment machinery adds the inflated view to the container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_home, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Each ad view is destroyed, but the references are kept. The companion loaders create new
        // ones.
        fbBannerView?.destroy()
        unityBannerView?.destroy()
        admobBannerView?.destroy()
        // A new view gets its own banner.
        bannerAdShown = false
        // Removes the pending slider tick, so BannerAdvanceTask does not call requireView once the
        // view is gone.
        bannerHandler.removeCallbacks(bannerSlideRunnable)
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The work below runs only when the fragment becomes visible, not when it is hidden.
        if (!isHidden) {
            mainActivity?.setCurrentFragmentTag(TAG)
            mainActivity?.setBottomNavigationVisible(false)
            mainActivity?.selectTab(BottomNavigation.TabPosition.HOME_TAB)

            // The rating prompt needs the activity, so without one the method stops after the
            // navigation updates.
            val activity = mainActivity ?: return
            val mainViewModel = activity.viewModel
            val preferences = mainViewModel.appPreferences.sharedPreferences
            // A one-shot request: the flag is cleared right away, so each time it is set, the
            // check below runs only once.
            if (preferences.getBoolean("should_show_rate_app", false)) {
                mainViewModel.appPreferences.setShouldShowRateApp(false)
                // Time since first launch. If "first_time_launch_app" was never stored, it counts
                // as 0, so the result equals the current time and easily passes the two-day test.
                val installTime = System.currentTimeMillis() - preferences.getLong("first_time_launch_app", 0L)
                // Two days is 172,800,000 ms. is_showed_rate_app is written before the review
                // request starts, so the prompt is attempted at most once even if the flow fails.
                if (installTime >= TimeUnit.DAYS.toMillis(2) && !preferences.getBoolean("is_showed_rate_app", false)) {
                    preferences.edit().putBoolean("is_showed_rate_app", true).apply()
                    PlayCoreDialogWrapperActivity.a(activity)
                    // Falls back to the activity itself when applicationContext is null.
                    val reviewManager = InAppReviewManager(InAppReviewService(activity.applicationContext ?: activity))
                    // Request the in-app review flow and hand the result to ReviewFlowListener
                    val reviewService = reviewManager.service
                    InAppReviewService.logger.log(4, "requestInAppReview (%s)", reviewService.packageName)
                    val taskSource = ReviewTaskSource<Any>()
                    // The request runs on the review service's connection. The result goes to
                    // ReviewFlowListener, which runs on TaskExecutors.MAIN_THREAD.
                    reviewService.connection.execute(ReviewRequestRunnable(reviewService, taskSource, taskSource))
                    val reviewFlow = taskSource.task
                    // The completion listener pairs the main-thread executor with
                    // ReviewFlowListener, which receives the activity and the review manager.
                    reviewFlow.listenerQueue.add(ExecutorCompleteListener(
                        TaskExecutors.MAIN_THREAD,
                        ReviewFlowListener<Any>(activity, reviewManager)
                    ))
                    reviewFlow.notifyListeners()
                }
            }
        }
    }

}
