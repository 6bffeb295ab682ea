/*
 * Shows a grid of movies for the category given by the "movie_type_key" argument, with one banner
 * slot that AdMob, Audience Network or Unity can fill. onActivityCreated reads the type and sizes,
 * builds the header, grid and adapter, registers observers on both view models, then calls
 * loadMovies. History comes from the database after a short delay; other types come from
 * historyViewModel.fetchMovies a page at a time as the adapter asks. The companion functions
 * expose the private view models and start each banner load, and their listeners compete for the
 * slot through adLoaded.
 */
package com.pririvio.mainapp.main.showall

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize as FAdSize
import com.facebook.ads.AdView as FAdView
import com.google.android.gms.ads.AdRequest
import com.theartofdev.edmodo.cropper.CropImage
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import com.pririvio.R
import com.pririvio.base.api.model.HomeMovies
import com.pririvio.base.ui.BaseFragment
import com.pririvio.mainapp.main.MainActivity
import com.pririvio.mainapp.main.detail.DetailFragment
import kotlinx.android.synthetic.main.fragment_show_all.view.*
import unnamed.AppConfigViewModel
import unnamed.HeaderBackClickListener
import unnamed.HistoryViewModel
import unnamed.MovieAdapter2
import unnamed.ShowAllErrorObserver
import unnamed.ShowAllFlagObserver
import unnamed.ShowAllMoviesObserver
import unnamed.ShowAllRefreshListener

class ShowAllFragment : BaseFragment() {

    companion object {
        /**
         * The fully qualified class name serves as this fragment's tag, which onHiddenChanged
         * reports to the activity.
         */
        val TAG: String = ShowAllFragment::class.java.name

        /**
         * These companion functions take the fragment as a parameter so code outside the class can
         * reach its private view models and loadMovies.
         */
        fun getViewModelOf(showAllFragment: ShowAllFragment) = showAllFragment.viewModel

        fun getHistoryViewModelOf(showAllFragment: ShowAllFragment) =
            showAllFragment.historyViewModel

        fun loadMovies(showAllFragment: ShowAllFragment) = showAllFragment.loadMovies()

        fun loadAdMobBanner(showAllFragment: ShowAllFragment) {
            // Reads the current ad data without observing it, so it does nothing if the data has
            // not arrived yet, or if admobData or its bannerId is null.
            showAllFragment.viewModel.adDataLiveData.value?.let {
                it.admobData?.let { admobData ->
                    admobData.bannerId?.let { id ->
                        showAllFragment.adMobView =
                                com.google.android.gms.ads.AdView(showAllFragment.context)
                        // The view is kept in adMobView before loading so adMobListener can attach
                        // it to the slot and onDestroyView can destroy it.
                        showAllFragment.adMobView?.let { adView ->
                            adView.adUnitId = id
                            // The size is null when mainActivity is not yet set.
                            adView.adSize = showAllFragment.mainActivity?.let { activity -> CropImage.h(activity) }
                            adView.adListener = showAllFragment.adMobListener
                            adView.loadAd(AdRequest.Builder().build())
                        }
                    }
                }
            }
        }

        /**
         * Builds a 90dp-high Audience Network banner from fanData's bannerId and stores it in
         * facebookAdView. facebookAdListener decides whether it is shown. Nothing happens if the
         * ad data, fanData or the id is missing.
         */
        fun loadFacebookBanner(showAllFragment: ShowAllFragment) {
            showAllFragment.viewModel.adDataLiveData.value?.let {
                it.fanData?.let { fanData ->
                    fanData.bannerId?.let { id ->
                        showAllFragment.facebookAdView =
                                FAdView(
                                    showAllFragment.context,
                                    id,
                                    FAdSize.BANNER_HEIGHT_90
                                )
                        // The listener travels in the load config rather than being set on the
                        // view.
                        val loadAdConfig =
                            showAllFragment.facebookAdView
                                ?.buildLoadAdConfig()
                                ?.withAdListener(showAllFragment.facebookAdListener)
                                ?.build()
                        showAllFragment.facebookAdView?.loadAd(loadAdConfig)
                    }
                }
            }
        }

        /**
         * Needs mainActivity as well as a Unity banner id, because the dynamic banner size is
         * computed from that context.
         */
        fun loadUnityBanner(showAllFragment: ShowAllFragment) {
            showAllFragment.viewModel.adDataLiveData.value?.let {
                it.unityData?.let { unityData ->
                    unityData.bannerId?.let { id ->
                        showAllFragment.mainActivity?.let { context ->
                            showAllFragment.unityBannerView = BannerView(context, id, UnityBannerSize.getDynamicSize(context))
                            showAllFragment.unityBannerView?.setListener(showAllFragment.unityBannerListener)
                            showAllFragment.unityBannerView?.load()
                        }

                    }
                }
            }
        }
    }

    /**
     * NONE skips lazy synchronization, so the first access must not race with another thread.
     */
    private val viewModel: AppConfigViewModel by lazy(mode = LazyThreadSafetyMode.NONE) {
        CropImage.s(this, AppConfigViewModel::class, null, null)
    }
    /**
     * CropImage.k(this) runs when the fragment is constructed. Only the view model lookup itself
     * waits for first access.
     */
    private val historyViewModel: HistoryViewModel by CropImage.k(this).let { scope ->
        lazy(mode = LazyThreadSafetyMode.NONE) {
            CropImage.u(scope, this, HistoryViewModel::class, null, null)
        }
    }

    var mainActivity: MainActivity? = null

    fun refreshMovies() = loadMovies()
    /**
     * Returns null when the fragment has no view.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    private var movieType: String? = null
    var adapter: MovieAdapter2? = null
    /**
     * Shared by all three banner networks: the first one to report a load takes the slot and later
     * loads are ignored. It is reset when the view is destroyed.
     */
    private var adLoaded = false

    private var facebookAdView: FAdView? = null
    private var unityBannerView: BannerView? = null
    private var adMobView: com.google.android.gms.ads.AdView? = null

    /**
     * These defaults apply only when the resources read in onActivityCreated are missing.
     */
    private var pageSize = 20
    private var columnCount = 3

    private val handler = Handler()

    private val itemClickListener = object : MovieAdapter2.MovieAdapterListener {
        // Watch history is never paged. For any other type, a request for page 3 fetches that page
        // with pageSize items, for example 20.
        override fun loadNextPage(page: Int) {
            movieType?.let {
                if (movieType != HomeMovies.Companion.MovieType.HISTORY.type) {
                    historyViewModel.fetchMovies(it, page, pageSize)
                }
            }
        }

        override fun onItemClick(movieId: Int, position: Int) {
            // The tag is derived from the movie id, so each movie opens under its own tag.
            val tag = DetailFragment.createTag(movieId)
            val detailFragment = DetailFragment.newInstance(movieId, tag)
            mainActivity?.showInterstitialOrNavigate(tag, detailFragment)
        }
    }

    private val facebookAdListener = object : AdListener {
        override fun onError(ad: Ad?, adError: AdError?) {
            // Ad failed to load
        }

        override fun onAdLoaded(ad: Ad) {
            // A callback that arrives after detaching does not touch the view.
            if (isDetached) return
            // adsEnabled is true only when AdMob has an app and a banner id; AdMob's banner then
            // takes the slot, and the Audience Network and Unity banners stand aside.
            if (viewModel.adsEnabled) return
            if (adLoaded) return
            adLoaded = true

            // The slot is cleared first so it holds exactly one banner.
            view?.rl_ads_banner?.removeAllViews()
            facebookAdView?.let { view?.rl_ads_banner?.addView(it) }
        }

        override fun onAdClicked(ad: Ad) {
            // Ad clicked callback
        }

        override fun onLoggingImpression(ad: Ad) {
            // Ad impression logged callback
        }
    }

    private val unityBannerListener = object : BannerView.IListener {
        override fun onBannerLoaded(bannerAdView: BannerView) {
            if (isDetached) return
            if (viewModel.adsEnabled) return
            if (adLoaded) return
            adLoaded = true

            view?.rl_ads_banner?.removeAllViews()
            unityBannerView?.let { view?.rl_ads_banner?.addView(it) }
        }

        override fun onBannerClick(bannerAdView: BannerView) {}

        override fun onBannerFailedToLoad(view: BannerView?, errorInfo: BannerErrorInfo?) {}

        override fun onBannerLeftApplication(bannerView: BannerView) {}
    }

    private val adMobListener = object : com.google.android.gms.ads.AdListener() {
        // Unlike the other two listeners, this one does not check adsEnabled, so AdMob is held
        // back only by adLoaded.
        override fun onAdLoaded() {
            if (isDetached) return
            if (adLoaded) return
            adLoaded = true

            view?.rl_ads_banner?.removeAllViews()
            adMobView?.let { view?.rl_ads_banner?.addView(it) }
        }
    }

    /**
     * Clears the adapter first, so a refresh starts from an empty list. If movieType is null,
     * nothing is fetched afterwards.
     */
    private fun loadMovies() {
        adapter?.clearMovies()
        movieType?.let {
            if (it == HomeMovies.Companion.MovieType.HISTORY.type) {
                // The database query runs 100 ms later, posted on the refresh view, and is skipped
                // if the fragment is already detached.
                if (!isDetached) view?.refresh_data?.postDelayed({
                    // The detached check runs again because the fragment can detach during the
                    // delay.
                    if (isDetached) return@postDelayed
                    val historyModel = getHistoryViewModelOf(this)
                    // The subscription goes into the view model's disposables, and its results
                    // reach historyModel's MovieHistoryObserver.
                    historyModel.disposables.add(
                        historyModel.db.getAllMovieHistory()
                            .subscribeWith(historyModel.MovieHistoryObserver())
                    )
                }, 100)
            }
            else historyViewModel.fetchMovies(it, 1, pageSize)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast throws if the host activity is not MainActivity.
        mainActivity = activity as MainActivity

        movieType = arguments?.getString("movie_type_key")

        // If page_size is missing, the exception skips column_number too, so both keep their
        // defaults of 20 and 3.
        try {
            pageSize = resources.getInteger(R.integer.page_size)
            columnCount = resources.getInteger(R.integer.column_number)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        mainActivity?.setBottomNavigationVisible(true)
        // The drawer stays closed while this screen is shown. onDestroyView unlocks it again.
        mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // An unknown type gives an empty title.
        val title = when (movieType) {
            HomeMovies.Companion.MovieType.RECENT_RELEASE.type -> getString(R.string.recent_release)
            HomeMovies.Companion.MovieType.POPULAR.type -> getString(R.string.popular)
            HomeMovies.Companion.MovieType.TOP_RATE.type -> getString(R.string.top_rate)
            HomeMovies.Companion.MovieType.DUB.type -> getString(R.string.dub)
            HomeMovies.Companion.MovieType.ONGOING.type -> getString(R.string.ongoing)
            HomeMovies.Companion.MovieType.RECENTLY_ADDED.type -> getString(R.string.recent_added)
            HomeMovies.Companion.MovieType.CHINESE.type -> getString(R.string.chinese)
            HomeMovies.Companion.MovieType.HISTORY.type -> getString(R.string.watch_history)
            else -> ""
        }
        requireView().header_toolbar.setHeaderTitle(title)

        requireView().header_toolbar.setOnBackClickListener(HeaderBackClickListener(this))

        requireView().rcv_movie.layoutManager =
                GridLayoutManager(activity, columnCount, GridLayoutManager.VERTICAL, false)
        // The adapter must exist before loadMovies runs, otherwise the clearMovies call there does
        // nothing.
        adapter = MovieAdapter2(requireContext(), requireView().rcv_movie).apply {
            setAdapterListener(itemClickListener)
        }
        requireView().rcv_movie.setHasFixedSize(true)
        requireView().rcv_movie.adapter = adapter

        requireView().refresh_data.setOnRefreshListener(ShowAllRefreshListener(this))

        // Each flag gets its own ShowAllFlagObserver, told apart by an index from 0 to 3. Tying
        // them to viewLifecycleOwner removes them when the view is destroyed.
        viewModel.inReviewLiveData.observe(
            viewLifecycleOwner,
            ShowAllFlagObserver(0, this)
        )
        viewModel.sideFlagLiveData.observe(viewLifecycleOwner, ShowAllFlagObserver(1, this))
        viewModel.castFlagLiveData.observe(viewLifecycleOwner, ShowAllFlagObserver(2, this))
        viewModel.bannerFlagLiveData.observe(
            viewLifecycleOwner,
            ShowAllFlagObserver(3, this)
        )

        historyViewModel.moviesLiveData.observe(viewLifecycleOwner, ShowAllMoviesObserver(this))
        historyViewModel.errorLiveData.observe(viewLifecycleOwner, ShowAllErrorObserver(this))

        // Runs last, after the adapter and observers are in place, so the first results have
        // somewhere to go.
        loadMovies()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_show_all, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // All three banners are destroyed, whichever one won the slot.
        facebookAdView?.destroy()
        unityBannerView?.destroy()
        adMobView?.destroy()
        // A new view gets its own banner.
        adLoaded = false
        handler.removeCallbacksAndMessages(null)
        mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On becoming visible again, the screen restores the bottom navigation and drawer lock,
        // then reports TAG as the current fragment.
        if (!isHidden) {
            mainActivity?.setBottomNavigationVisible(true)
            mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            mainActivity?.setCurrentFragmentTag(TAG)
        }
    }
}
