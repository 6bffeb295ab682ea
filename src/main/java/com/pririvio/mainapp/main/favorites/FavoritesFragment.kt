/*
 * Shows the saved favorites in a grid with a header, swipe-to-refresh and a sort spinner, plus a
 * single banner ad from one of three ad networks. onActivityCreated looks up views through
 * findCachedViewById's id-to-view map, registers LiveData observers on the config and favorites
 * view models, then starts the first load. loadFavorites queries the repository on the io
 * scheduler and hands results to the view model's own observer on the main thread. The companion's
 * loaders create an ad view for a network only when its banner id is known, and the first listener
 * whose banner loads sets adLoaded and fills the banner container. onDestroyView destroys the ad
 * views, resets the flag and empties the view cache, so a new view starts without stale
 * references.
 */
package com.pririvio.mainapp.main.favorites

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
import io.reactivex.Observable
import unnamed.AppConfigViewModel
import unnamed.FavoritesViewModel
import unnamed.FavoritesAdapter
import unnamed.FavoritesHeaderListener
import unnamed.FavoritesObserver
import unnamed.FavoritesThemeObserver
import unnamed.ErrorRefreshObserver
import unnamed.GetAllFavoritesOnSubscribe
import unnamed.ViewIds
import unnamed.FavoritesStateObserver
import unnamed.FavoritesSearchListener
import unnamed.FavoritesRefreshListener

class FavoritesFragment : BaseFragment() {
  /**
   * Built on first access without locking, so the first touch must happen on one thread.
   */
  private val viewModel: AppConfigViewModel by lazy(LazyThreadSafetyMode.NONE) {
    CropImage.s(this, AppConfigViewModel::class, null, null)
  }
  private val scope = CropImage.k(this)
  private val db: FavoritesViewModel by lazy(LazyThreadSafetyMode.NONE) {
    CropImage.u(scope, this, FavoritesViewModel::class, null, null)
  }
  var mainActivity: MainActivity? = null
  lateinit var adapter: FavoritesAdapter
  /**
   * Set by whichever ad listener succeeds first, so the container holds at most one banner until
   * onDestroyView resets it.
   */
  private var adLoaded = false
  private var facebookAdView: AdView? = null
  private var unityBannerView: BannerView? = null
  private var admobAdView: com.google.android.gms.ads.AdView? = null
  /**
   * Created on the first lookup; it maps a view id to the view found in the current layout.
   */
  private var viewCache: HashMap<Int, View?>? = null
  /**
   * Kept as the column count when the integer resource cannot be found.
   */
  private var columnCount = 3

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? =
      inflater.inflate(R.layout.fragment_movie, container, false)

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    mainActivity = activity as MainActivity

    try {
      columnCount = resources.getInteger(R.integer.column_number)
    } catch (e: Resources.NotFoundException) {
      e.printStackTrace()
    }

    // onHiddenChanged hides it again, because showing an already created fragment does not run
    // this method a second time.
    mainActivity?.setBottomNavigationVisible(false)

    (findCachedViewById(ViewIds.header_toolbar) as WiWiHeaderLayout).setHeaderTitle(resources.getString(R.string.favorites_menu))
    (findCachedViewById(ViewIds.header_toolbar) as WiWiHeaderLayout).setOnMenuClickListener(FavoritesHeaderListener(this))
    (findCachedViewById(ViewIds.header_toolbar) as WiWiHeaderLayout).setOnSearchClickListener(FavoritesSearchListener(this))

    // With columnCount 3, favorites fill rows of three, top to bottom.
    val gridLayoutManager = GridLayoutManager(context, columnCount, RecyclerView.VERTICAL, false)
    (findCachedViewById(ViewIds.rcv_movies) as RecyclerView).layoutManager = gridLayoutManager

    adapter = FavoritesAdapter(requireContext())
    adapter.itemClickListener = itemClickListener
    (findCachedViewById(ViewIds.rcv_movies) as RecyclerView).setHasFixedSize(true)
    (findCachedViewById(ViewIds.rcv_movies) as RecyclerView).adapter = adapter

    (findCachedViewById(ViewIds.refresh_data) as SwipeRefreshLayout).setOnRefreshListener(FavoritesRefreshListener(this))

    CropImage.v(findCachedViewById(ViewIds.sort_condition_spinner) as AppCompatSpinner)

    // The first argument tells the shared observer class which of the four state streams it is
    // handling.
    viewModel.inReviewLiveData.observe(viewLifecycleOwner, FavoritesStateObserver(0, this))
    viewModel.admobEnabled.observe(viewLifecycleOwner, FavoritesStateObserver(1, this))
    viewModel.fanEnabled.observe(viewLifecycleOwner, FavoritesStateObserver(2, this))
    viewModel.unityEnabled.observe(viewLifecycleOwner, FavoritesStateObserver(3, this))
    viewModel.appThemeLiveData.observe(viewLifecycleOwner, FavoritesThemeObserver(this))
    // Bound to viewLifecycleOwner, so these observers stop with the view and are added again for
    // the next one.
    db.favorites.observe(viewLifecycleOwner, FavoritesObserver(this))
    db.error.observe(viewLifecycleOwner, ErrorRefreshObserver(this))
    // Initial query; onHiddenChanged and refreshFavorites call it again later.
    loadFavorites()
  }

  /**
   * Ad views belong to this view, so they are destroyed with it.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    facebookAdView?.destroy()
    unityBannerView?.destroy()
    admobAdView?.destroy()
    // A new view gets its own banner.
    adLoaded = false
    // A null token matches every queued message and runnable, so nothing posted earlier runs after
    // the view is gone.
    handler?.removeCallbacksAndMessages(null)
    viewCache?.clear()
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    // When the fragment becomes visible again, it restores the activity's tag, navigation state
    // and tab, then reloads so the grid reflects current data.
    if (!isHidden) {
      mainActivity?.currentFragmentTag = TAG
      mainActivity?.setBottomNavigationVisible(false)
      mainActivity?.selectTab(BottomNavigation.TabPosition.FAVORITES_TAB)
      loadFavorites()
    }
  }

  override fun onViewsDestroyed() {
    viewCache?.clear()
  }

  // Looks up a view of the fragment's layout once and keeps it for later calls.
  fun findCachedViewById(id: Int): View? {
    if (viewCache == null) {
      viewCache = HashMap()
    }
    // A cached null also triggers a new lookup, so a view missing earlier is searched again.
    var cachedView = viewCache!![id]
    if (cachedView == null) {
      // With no root view, before onCreateView or after the view is destroyed, this returns null
      // and caches nothing.
      val rootView = this.view ?: return null
      cachedView = rootView.findViewById(id)
      viewCache!![id] = cachedView
    }
    return cachedView
  }

  fun loadFavorites() {
    val favoritesDb = db
    val disposables = favoritesDb.disposables
    val repository = favoritesDb.repository
    // Work is subscribed on the io scheduler and results are observed on the Android main thread,
    // so the view model's LiveData is updated from the UI thread.
    val observable = Observable.create(GetAllFavoritesOnSubscribe(repository))
        .subscribeOn(repository.schedulers.io())
        .observeOn(repository.schedulers.androidMainThread())
    val observer = favoritesDb.AllFavoritesObserver()
    observable.subscribe(observer)
    // The observer goes into the view model's disposables, so that container controls its
    // lifetime, not this fragment.
    disposables.add(observer)
  }

  /**
   * Tied to the looper of the thread that constructs the fragment.
   */
  private val handler = Handler()

  private val itemClickListener = object : FavoritesAdapter.OnItemClickListener {
    override fun onItemClick(id: Int, position: Int) {
      // The same tag goes to the DetailFragment and to the interstitial-or-navigate
      // decision.
      val tag = DetailFragment.createTag(id)
      val fragment = DetailFragment.newInstance(id, tag)
      mainActivity?.showInterstitialOrNavigate(tag, fragment)
    }
  }

  private val facebookAdListener = object : AdListener {
    override fun onError(ad: Ad?, adError: AdError?) {
    }

    override fun onAdLoaded(ad: Ad) {
      // Ignored when the fragment is detached, when the adsEnabled flag is set, or when another
      // network's banner is already shown.
      if (isDetached || viewModel.adsEnabled || adLoaded) return
      adLoaded = true
      (findCachedViewById(ViewIds.rl_ads_banner) as RelativeLayout?)?.removeAllViews()
      facebookAdView?.let { view -> (findCachedViewById(
          ViewIds.rl_ads_banner) as RelativeLayout?)?.addView(view) }
    }

    override fun onAdClicked(ad: Ad?) {}

    override fun onLoggingImpression(ad: Ad?) {}
  }

  private val unityBannerListener = object : BannerView.IListener {
    override fun onBannerClick(bannerAdView: BannerView?) {

    }

    override fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo?) {

    }

    override fun onBannerLeftApplication(bannerAdView: BannerView?) {

    }

    override fun onBannerLoaded(bannerAdView: BannerView) {
      // Uses the same guard as the Facebook listener.
      if (isDetached || viewModel.adsEnabled || adLoaded) return
      adLoaded = true
      (findCachedViewById(ViewIds.rl_ads_banner) as RelativeLayout?)?.removeAllViews()
      unityBannerView?.let { view -> (findCachedViewById(
          ViewIds.rl_ads_banner) as RelativeLayout?)?.addView(view) }
    }
  }

  private val admobAdListener = object : com.google.android.gms.ads.AdListener() {
    override fun onAdLoaded() {
      // Checks only detachment and adLoaded before showing the banner.
      if (isDetached || adLoaded) return
      adLoaded = true
      (findCachedViewById(ViewIds.rl_ads_banner) as RelativeLayout?)?.removeAllViews()
      admobAdView?.let { banner -> (findCachedViewById(
          ViewIds.rl_ads_banner) as RelativeLayout?)?.addView(banner) }
    }
  }

  companion object {
    /**
     * Fully qualified class name, stored as the activity's currentFragmentTag when this fragment
     * is shown again.
     */
    val TAG: String = FavoritesFragment::class.java.name

    @JvmStatic
    fun loadAdmobBanner(fragment: FavoritesFragment) {
      // If adDataLiveData has no value yet, or holds no AdMob banner id, no ad view is created.
      val bannerId = fragment.viewModel.adDataLiveData.value?.admobData?.bannerId ?: return
      fragment.admobAdView = com.google.android.gms.ads.AdView(fragment.context)
      fragment.admobAdView?.adUnitId = bannerId
      // Size is computed from the activity; it stays null when mainActivity is null.
      fragment.admobAdView?.adSize = fragment.mainActivity?.let { CropImage.h(it) }
      fragment.admobAdView?.adListener = fragment.admobAdListener
      fragment.admobAdView?.loadAd(AdRequest.Builder().build())
    }

    @JvmStatic
    fun loadFacebookBanner(fragment: FavoritesFragment) {
      val bannerId = fragment.viewModel.adDataLiveData.value?.fanData?.bannerId ?: return
      // Requested at the fixed 90-pixel-high Facebook banner size.
      fragment.facebookAdView = AdView(fragment.context, bannerId, AdSize.BANNER_HEIGHT_90)
      fragment.facebookAdView?.loadAd(
          fragment.facebookAdView?.buildLoadAdConfig()
              ?.withAdListener(fragment.facebookAdListener)
              ?.build())
    }

    @JvmStatic
    fun loadUnityBanner(fragment: FavoritesFragment) {
      val bannerId = fragment.viewModel.adDataLiveData.value?.unityData?.bannerId ?: return
      // The Unity banner needs the activity for both its constructor and its dynamic size, so
      // nothing loads without it.
      fragment.mainActivity?.let {
        fragment.unityBannerView = BannerView(it, bannerId, UnityBannerSize.getDynamicSize(it))
        fragment.unityBannerView?.listener = fragment.unityBannerListener
        fragment.unityBannerView?.load()
      }
    }

    @JvmStatic
    fun refreshFavorites(fragment: FavoritesFragment) {
      fragment.loadFavorites()
    }
  }
}
