/*
 * Hosts the app's single screen: a fragment container switched by tag, a side drawer and a bottom
 * bar, plus interstitial ads from four networks, cast join links and a forced-update download.
 * onCreate fetches app, coin and theme config into the view model and registers observers, and
 * initAds starts each network named in the ad data. Each network's listener then loads, refreshes
 * and retries its interstitial on the shared handler. Navigation that may show an ad goes through
 * showInterstitialOrNavigate, which parks the target in pendingFragmentTag and pendingFragment.
 * When an ad closes, adDismissed is set and onResume opens the parked target through showFragment;
 * errorDialog is one dialog shared by the error, message and download paths.
 */
package com.pririvio.mainapp.main

import android.annotation.SuppressLint
import android.app.Dialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.provider.Settings
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.material.internal.NavigationMenuView
import com.google.android.material.navigation.NavigationView
import com.suke.widget.SwitchButton
import com.tapjoy.TJActionRequest
import com.tapjoy.TJConnectListener
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.Tapjoy
import com.theartofdev.edmodo.cropper.CropImage
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import com.pririvio.R
import com.pririvio.base.api.model.AdData
import com.pririvio.base.api.model.Error
import com.pririvio.base.api.model.HomeMovies
import com.pririvio.base.datahandling.retrofitResponseToResult
import com.pririvio.base.ui.BaseFragment
import com.pririvio.base.ui.BottomNavigation
import com.pririvio.mainapp.main.detail.DetailFragment
import com.pririvio.mainapp.main.download.DownloadListFragment
import com.pririvio.mainapp.main.dub.DubFragment
import com.pririvio.mainapp.main.favorites.FavoritesFragment
import com.pririvio.mainapp.main.home.HomeFragment
import com.pririvio.mainapp.main.movie.MovieFragment
import com.pririvio.mainapp.main.privacypolicy.PrivacyPolicyFragment
import com.pririvio.mainapp.main.profile.ProfileFragment
import com.pririvio.mainapp.main.search.SearchFragment
import com.pririvio.mainapp.main.series.SeriesFragment
import com.pririvio.mainapp.main.showall.ShowAllFragment
import com.pririvio.mainapp.main.splash.SplashFragment
import com.pririvio.mainapp.main.store.StoreFragment
import com.pririvio.mainapp.service.RemindNextEpisodeService
import com.pririvio.mainapp.service.RemindUserService

import java.io.File
import java.util.Hashtable
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_main.*

import unnamed.AdDataObserver
import unnamed.AppConfigViewModel
import unnamed.BottomNavListener
import unnamed.CastSessionManager
import unnamed.DarkThemeSwitchListener
import unnamed.GooglePlayServices
import unnamed.NavUserInfoObserver
import unnamed.PlayServicesCodes
import unnamed.PlayServicesDialogListener
import unnamed.RateDialogListener
import unnamed.RemoteSession
import unnamed.SideMenuThemeObserver

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created on first access with no locking (LazyThreadSafetyMode.NONE); the ad listeners below
     * report their state into its LiveData fields.
     */
    internal val viewModel: AppConfigViewModel by lazy(LazyThreadSafetyMode.NONE) {
        CropImage.t(this, AppConfigViewModel::class, null, null) as AppConfigViewModel
    }

    /**
     * Set in onCreate before any reminder work is cancelled, and used again in onDestroy to queue
     * that work.
     */
    private lateinit var workManager: WorkManager

    /**
     * Tag of the fragment now in R.id.container. showFragment compares against it to skip a repeat
     * and hides the fragment under it before showing the next.
     */
    internal var currentFragmentTag: String? = null
    /**
     * Set only by showInterstitialOrNavigate when an ad is shown in place of the fragment.
     */
    private var pendingFragmentTag: String? = null
    /**
     * Kept with pendingFragmentTag; null when the caller passed only a tag.
     */
    private var pendingFragment: Fragment? = null
    /**
     * Set true by each network's close or finish callback. onResume reads it to open the pending
     * fragment and then clears it, and showFragment clears it for detail tags.
     */
    private var adDismissed: Boolean = false
    /**
     * Time of the last ad close in epoch milliseconds; a new ad shows only when at least
     * viewModel.adInterval has passed since. It starts at 0, so the first check measures from the
     * epoch and passes for any smaller interval.
     */
    private var lastAdTime = 0L

    private var castSessionManager: CastSessionManager? = null

    private val castStateListener = CastStateListener { viewModel }

    private var tapjoyPlacement: TJPlacement? = null
    /**
     * Handler() binds to the looper of the thread that builds the activity, which is the main
     * thread. Ad retries, ad refreshes and download polling all post to it, and onDestroy clears
     * it.
     */
    internal val handler = Handler()
    /**
     * Grows by 10 s per failed Tapjoy request and then stops growing: 10 000, 20 000, 30 000, then
     * 30 000 for every later failure.
     */
    private var tapjoyRetryDelay = 0L

    /**
     * Passed to Tapjoy.connect in initAds; the outcome goes to tapjoyConnectedLiveData.
     */
    private val tapjoyConnectListener = object : TJConnectListener {
        override fun onConnectFailure() {
            viewModel.tapjoyConnectedLiveData.value = false
        }

        override fun onConnectSuccess() {
            viewModel.tapjoyConnectedLiveData.value = true
            // Registered with an empty body, so earned-currency events are accepted but ignored.
            Tapjoy.setEarnedCurrencyListener { _, _ -> }
            // The placement is created only after a successful connect and only when an
            // interstitial id exists. Until then, requestTapjoyContent and showInterstitialOrNavigate
            // skip Tapjoy.
            viewModel.adDataLiveData.value?.tapjoyData?.interstitialId1?.let {
                tapjoyPlacement = Tapjoy.getPlacement(it, tapjoyPlacementListener)
                requestTapjoyContent()
            }
        }
    }

    /**
     * Refresh run posted 29 minutes (1,740,000 ms) after content becomes ready and removed when
     * the content shows; the guard stops it once the activity is finishing.
     */
    private val tapjoyRequestRunnable = Runnable {
        if (isFinishing || isDestroyed) return@Runnable
        requestTapjoyContent()
    }

    private val tapjoyPlacementListener = object : TJPlacementListener {
        override fun onRequestSuccess(p0: TJPlacement) {
            if (!isFinishing && !isDestroyed) {
                // A request can succeed with no content; that case retries like a failure, with
                // the same growing delay.
                if (tapjoyPlacement?.isContentAvailable == false) {
                    if (tapjoyRetryDelay < 30000) tapjoyRetryDelay += 10000
                    handler.postDelayed({ requestTapjoyContent() }, tapjoyRetryDelay)
                }
            }
        }

        override fun onRequestFailure(p0: TJPlacement, p1: TJError) {
            if (!isFinishing && !isDestroyed) {
                if (tapjoyRetryDelay < 30000) tapjoyRetryDelay += 10000
                handler.postDelayed({ requestTapjoyContent() }, tapjoyRetryDelay)
            }
        }

        override fun onContentReady(p0: TJPlacement) {
            if (!isDestroyed && !isFinishing) {
                // Ready content that has not been shown is requested again after 29 minutes.
                handler.postDelayed(tapjoyRequestRunnable, 1740000)
            }
        }

        // Closing the ad records the time for the interval check, requests the next content, and
        // sets adDismissed so onResume opens the pending fragment.
        override fun onContentDismiss(p0: TJPlacement?) {
            if (!isFinishing && !isDestroyed) {
                lastAdTime = System.currentTimeMillis()
                requestTapjoyContent()
                adDismissed = true
            }
        }

        override fun onContentShow(p0: TJPlacement) {
            if (!isDestroyed && !isFinishing) {
                // Cancels the pending refresh so that content already on screen is not requested
                // again.
                handler.removeCallbacks(tapjoyRequestRunnable)
            }
        }

        override fun onClick(p0: TJPlacement?) {}

        override fun onPurchaseRequest(p0: TJPlacement?, p1: TJActionRequest?, p2: String?) {}

        override fun onRewardRequest(p0: TJPlacement?, p1: TJActionRequest?, p2: String?, p3: Int) {}
    }

    /**
     * Null until initAds finds a non-blank FAN interstitial id; destroyed in onDestroy.
     */
    private var fanInterstitial: InterstitialAd? = null
    /**
     * Same growth as tapjoyRetryDelay: 10 s, then 20 s, then 30 s for each later FAN error.
     */
    private var fanRetryDelay = 0L

    /**
     * Refresh of a loaded but unshown FAN ad. onAdLoaded posts it and onInterstitialDisplayed
     * removes it.
     */
    private val fanRequestRunnable = Runnable {
        if (isFinishing || isDestroyed) return@Runnable
        loadFanInterstitial()
    }

    private val fanAdListener = object : InterstitialAdListener {
        override fun onAdLoaded(p0: Ad?) {
            if (!isDestroyed && !isFinishing) {
                handler.postDelayed(fanRequestRunnable, 1740000)
            }
        }

        override fun onAdClicked(p0: Ad?) {}

        override fun onLoggingImpression(p0: Ad?) {}

        override fun onInterstitialDisplayed(p0: Ad?) {
            if (!isDestroyed && !isFinishing) {
                handler.removeCallbacks(fanRequestRunnable)
            }
        }

        // Same close handling as Tapjoy's onContentDismiss: timestamp, reload, then adDismissed
        // for onResume.
        override fun onInterstitialDismissed(p0: Ad?) {
            if (!isFinishing && !isDestroyed) {
                lastAdTime = System.currentTimeMillis()
                loadFanInterstitial()
                adDismissed = true
            }
        }

        override fun onError(p0: Ad?, p1: AdError) {
            if (!isDestroyed && !isFinishing) {
                if (fanRetryDelay < 30000) fanRetryDelay += 10000
                handler.postDelayed({ loadFanInterstitial() }, fanRetryDelay)
            }
        }
    }

    /**
     * Passed to UnityAds.initialize in initAds. The result goes to castFlagLiveData, and only a
     * successful start attaches unityAdListener, which onDestroy removes.
     */
    private val unityInitListener = object : IUnityAdsInitializationListener {
        override fun onInitializationComplete() {
            viewModel.castFlagLiveData.value = true
            UnityAds.addListener(unityAdListener)
        }

        override fun onInitializationFailed(p0: UnityAds.UnityAdsInitializationError?, p1: String?) {
            viewModel.castFlagLiveData.value = false
        }
    }

    private val unityAdListener = object : IUnityAdsListener {
        override fun onUnityAdsReady(p0: String?) {}

        override fun onUnityAdsStart(p0: String?) {}

        // Unity reports finishes for any placement; only the one whose id equals
        // unityData.interstitialId1 counts as a closed interstitial. The finish state is ignored,
        // so skipped and completed ads count alike.
        override fun onUnityAdsFinish(p0: String?, p1: UnityAds.FinishState?) {
            if (!isFinishing && !isDestroyed) {
                val adData = viewModel.adDataLiveData.value ?: return
                val unityData = adData.unityData ?: return
                val id1 = unityData.interstitialId1
                if (id1 != null && p0 == id1) {
                    lastAdTime = System.currentTimeMillis()
                    adDismissed = true
                }
            }
        }

        override fun onUnityAdsError(p0: UnityAds.UnityAdsError?, p1: String?) {
        }
    }

    /**
     * Fully qualified because InterstitialAd already names the FAN class in this file.
     */
    private var admobInterstitial: com.google.android.gms.ads.InterstitialAd? = null
    /**
     * Same growth as the others: +10 s per failed load, capped at 30 s.
     */
    private var admobRetryDelay = 0L

    private val admobRequestRunnable = Runnable {
        if (isFinishing || isDestroyed) return@Runnable
        loadAdmobInterstitial()
    }

    private val admobAdListener = object : AdListener() {
        override fun onAdLoaded() {
            if (!isDestroyed && !isFinishing) {
                // Refreshes a loaded, unshown AdMob ad after 29 minutes; onAdOpened cancels that.
                handler.postDelayed(admobRequestRunnable, 1740000)
            }
        }

        override fun onAdOpened() {
            if (!isDestroyed && !isFinishing) {
                handler.removeCallbacks(admobRequestRunnable)
            }
        }

        // Close handling matches the other networks: timestamp for the interval, a fresh load, and
        // adDismissed for onResume.
        override fun onAdClosed() {
            if (!isDestroyed && !isFinishing) {
                lastAdTime = System.currentTimeMillis()
                loadAdmobInterstitial()
                adDismissed = true
            }
        }

        override fun onAdFailedToLoad(p0: LoadAdError?) {
            if (!isDestroyed && !isFinishing) {
                if (admobRetryDelay < 30000) admobRetryDelay += 10000
                handler.postDelayed({ loadAdmobInterstitial() }, admobRetryDelay)
            }
        }
    }

    /**
     * Built once by trackDownloadProgress and reused across polls.
     */
    private var downloadDialog: Dialog? = null
    /**
     * One dialog shared by showErrorDialog, showMessageDialog and the download failure path.
     * Whichever call filled it last decides its texts and button when it is shown again.
     */
    private var errorDialog: Dialog? = null
    /**
     * -1 means no update download has started; showErrorDialog sets it from
     * DownloadManager.enqueue.
     */
    private var downloadId = -1L
    /**
     * File URI where the update APK is saved, read when the download completes.
     */
    private var apkUri: Uri? = null

    /**
     * Repeats trackDownloadProgress for the current download; it is posted every 150 ms until the
     * download ends.
     */
    private val downloadProgressRunnable = Runnable {
        if (downloadId != -1L) {
            trackDownloadProgress(downloadId)
        }
    }

    /**
     * Registered in onCreate; only a result code that PlayServicesCodes marks as needing install
     * opens the blocking Play services dialog.
     */
    private val playServicesListener = object : GooglePlayServices.Callback {
        override fun onResult(resultCode: Int, resultIntent: Intent?) {
            if (PlayServicesCodes.isInstallRequired(resultCode)) {
                showPlayServicesDialog()
            }
        }

        override fun onNone() {
            // do nothing
        }
    }

    /**
     * Starts each network whose section exists in data and creates its interstitial when an id is
     * present. Example: data with only admobData set initializes AdMob alone and leaves FAN, Unity
     * and Tapjoy untouched, so showInterstitialOrNavigate can pick only AdMob. The FAN and AdMob
     * interstitial ids are read from viewModel.adDataLiveData rather than from data.
     */
    fun initAds(data: AdData) {
        if (data.fanData != null) {
            AudienceNetworkAds.initialize(this)
            viewModel.fanInitializedLiveData.value = true
            val interstitialId = viewModel.adDataLiveData.value?.fanData?.interstitialId
            // A blank id creates no FAN interstitial, so loadFanInterstitial and
            // showInterstitialOrNavigate skip FAN.
            if (interstitialId != null && !interstitialId.isBlank()) {
                fanInterstitial = InterstitialAd(this, interstitialId)
                loadFanInterstitial()
            }
        }
        // Unity keeps no interstitial object here; showInterstitialOrNavigate checks its placement
        // by id at show time.
        data.unityData?.gameId?.let { gameId ->
            UnityAds.initialize(applicationContext, gameId, false, unityInitListener)
        }
        // Logging is turned off through the connect flags; the connect result arrives in
        // tapjoyConnectListener.
        data.tapjoyData?.appId?.let { appId ->
            val connectFlags = Hashtable<String, Any>()
            connectFlags["TJC_OPTION_ENABLE_LOGGING"] = "false"
            Tapjoy.connect(applicationContext, appId, connectFlags, tapjoyConnectListener)
            Tapjoy.getPrivacyPolicy()?.setUserConsent("1")
        }
        data.admobData?.appId?.let { appId ->
            MobileAds.initialize(this, appId)
            // postValue hands the flag to the main thread as a later task, rather than setting it
            // at once as the FAN branch does.
            viewModel.admobInitializedLiveData.postValue(true)
            viewModel.adDataLiveData.value?.admobData?.interstitialId?.let { interstitialId ->
                admobInterstitial = com.google.android.gms.ads.InterstitialAd(this).also {
                    it.adUnitId = interstitialId
                }
                // The listener is set before the first load, so its refresh and retry handling
                // covers this load too.
                admobInterstitial?.adListener = admobAdListener
                admobInterstitial?.loadAd(AdRequest.Builder().build())
            }
        }
    }

    /**
     * Reuses the single AdMob object and does nothing until initAds has created it.
     */
    private fun loadAdmobInterstitial() {
        admobInterstitial?.loadAd(AdRequest.Builder().build())
    }

    /**
     * Lets the touch reach views first, then on a press outside a focused EditText drops focus and
     * hides the keyboard. Example: with a search field focused, tapping a list below it closes the
     * keyboard and posts true to coinConfigLoadingLiveData, while tapping inside the field posts
     * false.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val ret = super.dispatchTouchEvent(ev)
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                // Screen coordinates, matched against rawX and rawY, which are also
                // screen-relative.
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    viewModel.coinConfigLoadingLiveData.postValue(true)
                } else {
                    viewModel.coinConfigLoadingLiveData.postValue(false)
                }
            }
        }
        return ret
    }

    /**
     * Switches the container to the fragment for fragTag in one back-stack transaction. The
     * current fragment is hidden, not removed, so returning to it keeps its state. Lookup order is
     * an existing fragment by tag, then the passed instance, then a new one made from the tag. A
     * tag equal to currentFragmentTag does nothing, even when a new instance is passed.
     */
    fun showFragment(fragTag: String, fragment: Fragment? = null, enableAnim: Boolean = false) {
        if (fragTag == currentFragmentTag) return
        // Opening a detail screen clears a leftover ad-closed flag, so a later onResume does not
        // also open the parked target.
        if (fragTag.contains(DetailFragment.TAG) && adDismissed) {
            adDismissed = false
        }
        supportFragmentManager.beginTransaction()
            .apply { addToBackStack(null) }
            .apply { if (enableAnim) setCustomAnimations(R.anim.right_enter, R.anim.fade_out, R.anim.fade_in, R.anim.right_exit) }
            .apply { supportFragmentManager.findFragmentByTag(currentFragmentTag)?.let { hide(it) } }
            .also { currentFragmentTag = fragTag }
            .apply {
                // currentFragmentTag already holds fragTag here, but the hide above used the
                // previous value.
                val foundFragment = supportFragmentManager.findFragmentByTag(fragTag)
                when {
                    foundFragment != null -> {
                        // A fragment still known by tag but no longer added is added again under
                        // the same tag instead of shown.
                        if (foundFragment.isAdded) {
                            show(foundFragment).commit()
                        } else {
                            add(R.id.container, foundFragment, fragTag).commit()
                        }
                    }
                    fragment != null -> add(R.id.container, fragment, fragTag).commit()
                    else -> {
                        // Tags with no case here, including unknown ones, get a HomeFragment
                        // stored under the given tag.
                        add(
                            R.id.container,
                            when (fragTag) {
                                HomeFragment.TAG -> HomeFragment()
                                SearchFragment.TAG -> SearchFragment()
                                MovieFragment.TAG -> MovieFragment()
                                SeriesFragment.TAG -> SeriesFragment()
                                DubFragment.TAG -> DubFragment()
                                FavoritesFragment.TAG -> FavoritesFragment()
                                PrivacyPolicyFragment.TAG -> PrivacyPolicyFragment()
                                ProfileFragment.TAG -> ProfileFragment()
                                StoreFragment.TAG -> StoreFragment()
                                DownloadListFragment.TAG -> DownloadListFragment()
                                else -> HomeFragment()
                            },
                            fragTag
                        ).commit()
                    }
                }
            }
    }

    /**
     * Each load attaches fanAdListener through the load config, so refresh and retry handling
     * stays bound to it.
     */
    fun loadFanInterstitial() {
        if (isDestroyed || isFinishing) return
        val interstitial = fanInterstitial ?: return
        interstitial.loadAd(
            interstitial
                .buildLoadAdConfig()
                ?.withAdListener(fanAdListener)
                ?.build()
        )
    }

    /**
     * Does nothing before onConnectSuccess has created the placement.
     */
    fun requestTapjoyContent() {
        if (isDestroyed || isFinishing) return
        tapjoyPlacement?.requestContent()
    }

    /**
     * Routes an incoming intent to one of four outcomes, checked in order, and each of them ends
     * the method: the cast join URI, an ACTION_VIEW link, a notification movie id, then a push
     * movie id.
     */
    fun handleIntent(intent: Intent) {
        val joinUrl = Uri.parse("https://castvideos.com/cast/join")
        val uri = intent.data
        // Only an exact match with this URI, scheme and path included, enters the cast branch.
        if (uri != null && uri == joinUrl) {
            // Without a cast session the intent is dropped, because the branch still returns
            // below.
            castSessionManager?.session?.let { session ->
                try {
                    CastSession.logger.log("Start session for %s", session.context.packageName)
                    val intentExtras = intent.extras
                    // The session starts only when a route id extra is present. Removing that
                    // extra afterwards means the same intent, if handled again, skips the start.
                    if (intentExtras != null && intentExtras.getString("CAST_INTENT_TO_CAST_ROUTE_ID_KEY") != null) {
                        val deviceName = intentExtras.getString("CAST_INTENT_TO_CAST_DEVICE_NAME_KEY")
                        if (!intentExtras.getBoolean("CAST_INTENT_TO_CAST_NO_TOAST_KEY")) {
                            val toastMessage = session.context.getString(R.string.cast_connecting_to_device, deviceName)
                            Toast.makeText(session.context, toastMessage, Toast.LENGTH_SHORT).show()
                        }
                        session.remote.startSession(Bundle(intentExtras))
                        intent.removeExtra("CAST_INTENT_TO_CAST_ROUTE_ID_KEY")
                    }
                } catch (ex: RemoteException) {
                    if (CastSession.logger.isLoggable()) {
                        CastSession.logger.log("Unable to call %s on %s.", "startSession", RemoteSession::class.java.simpleName)
                    }
                }
            }
            return
        }
        if (intent.action == Intent.ACTION_VIEW) {
            intent.data?.let { data ->
                val lastPathSegment = data.lastPathSegment ?: return@let
                // The last path segment must be a whole number. A segment "123" opens detail 123,
                // while "abc" throws, becomes -1 and opens nothing.
                val movieId = try {
                    lastPathSegment.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1
                }
                if (movieId != -1) {
                    val tag = DetailFragment.createTag(movieId)
                    showFragment(tag, DetailFragment.newInstance(movieId, tag), true)
                }
            }
            // ACTION_VIEW intents never reach the notification or push checks, even when no id was
            // found.
            return
        }
        // Id of the detail screen already open, read from preferences; an incoming id equal to it
        // is ignored so the same screen is not pushed twice.
        val currentOpen = viewModel.appPreferences.getCurrentDetailOpen()
        // -1 is the default when the extra is missing and is treated as no id.
        val notificationFilmId = intent.getIntExtra("notification_movie_id", -1)
        if (notificationFilmId != -1 && notificationFilmId != currentOpen) {
            viewModel.setLoading(true)
            val tag = DetailFragment.createTag(notificationFilmId)
            showFragment(tag, DetailFragment.newInstance(notificationFilmId, tag), true)
            return
        }
        // Push ids arrive as strings: "42" becomes 42, while a missing, null or non-numeric value
        // becomes -1.
        val pushFilmId = if (intent.extras?.containsKey("push_movie_id") == true) {
            intent.extras?.getString("push_movie_id")?.let {
                try {
                    it.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1
                }
            } ?: -1
        } else {
            -1
        }
        if (pushFilmId != -1 && pushFilmId != currentOpen) {
            viewModel.setLoading(true)
            val tag = DetailFragment.createTag(pushFilmId)
            showFragment(tag, DetailFragment.newInstance(pushFilmId, tag), true)
        }
    }

    /**
     * The drawer closes first. Otherwise the current fragment may consume back through
     * isBackHandled before the default pop.
     */
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
            return
        }
        val fragment = supportFragmentManager.findFragmentByTag(currentFragmentTag)
        if (fragment != null && (fragment as BaseFragment).isBackHandled()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Sets up the screen, starts three config requests, wires observers and the drawer, then shows
     * SplashFragment. In the last steps the back stack is popped before the splash replaces the
     * container. currentFragmentTag is set by hand because the splash bypasses showFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        with(viewModel) {
            // 0 is the default for a missing key, so the launch time is written only on the first
            // run and kept afterwards.
            if (appPreferences.preferences.getLong("first_time_launch_app", 0L) == 0L) {
                appPreferences.preferences.edit().putLong("first_time_launch_app", System.currentTimeMillis()).apply()
            }
        }
        workManager = WorkManager.getInstance(this)

        GooglePlayServices.register(this, playServicesListener)

        // If cast setup throws, the exception is printed and castSessionManager stays null; each
        // cast use below goes through ?.
        try {
            castSessionManager = CastSessionManager.getInstance(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val appConfigSource = viewModel.movieRepository.remoteDataSource
        val appConfigObserver = viewModel.AppConfigObserver()
        // Each config call runs on the io scheduler and delivers on the main thread to an observer
        // from the view model, which is then added to viewModel.disposables.
        appConfigSource.movieApi.fetchAppConfig().retrofitResponseToResult()
            .subscribeOn(appConfigSource.schedulers.io())
            .observeOn(appConfigSource.schedulers.androidMainThread())
            .subscribe(appConfigObserver)
        viewModel.disposables.add(appConfigObserver)

        viewModel.loadUserInfo(CropImage.l(this))

        val coinConfigSource = viewModel.movieRepository.remoteDataSource
        val coinConfigObserver = viewModel.CoinConfigObserver()
        coinConfigSource.movieApi.fetchCoinConfig().retrofitResponseToResult()
            .subscribeOn(coinConfigSource.schedulers.io())
            .observeOn(coinConfigSource.schedulers.androidMainThread())
            .subscribe(coinConfigObserver)
        viewModel.disposables.add(coinConfigObserver)

        val themeConfigSource = viewModel.movieRepository.remoteDataSource
        val themeConfigObserver = viewModel.AppThemeConfigObserver()
        themeConfigSource.movieApi.fetchAppThemeConfig().retrofitResponseToResult()
            .subscribeOn(themeConfigSource.schedulers.io())
            .observeOn(themeConfigSource.schedulers.androidMainThread())
            .subscribe(themeConfigObserver)
        viewModel.disposables.add(themeConfigObserver)

        // Bound to this activity's lifecycle, so these observers stop receiving updates when it is
        // destroyed.
        viewModel.userInfoLiveData.observe(this, NavUserInfoObserver(this))
        viewModel.appThemeLiveData.observe(this, SideMenuThemeObserver(this))
        viewModel.adDataLiveData.observe(this, AdDataObserver(this))

        CropImage.x(bottom_navigation, true)
        bottom_navigation.setOnTabSelected(BottomNavListener(this))

        side_menu.setNavigationItemSelectedListener(this)
        version_name.text = getString(R.string.version_name, "2.0")

        (side_menu.getChildAt(0) as NavigationMenuView).addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )

        // Locked closed at start; lockDrawer changes the mode later.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // The switch is set to the saved theme before its listener is attached, so this does not
        // trigger DarkThemeSwitchListener.
        side_menu.getHeaderView(0)?.findViewById<SwitchButton>(R.id.theme_switch)?.isChecked = viewModel.appPreferences.isDarkThemeEnabled()
        side_menu.getHeaderView(0)?.findViewById<SwitchButton>(R.id.theme_switch)?.setOnCheckedChangeListener(DarkThemeSwitchListener(this))

        setBottomNavigationVisible(true)

        // Pops one leftover back-stack entry if any exists, such as one restored with saved state;
        // failures are printed and startup continues.
        try {
            with(supportFragmentManager) {
                if (backStackEntryCount > 0) popBackStackImmediate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // commitAllowingStateLoss lets this commit go through even if state has already been
        // saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SplashFragment(), SplashFragment.TAG)
            .commitAllowingStateLoss()
        currentFragmentTag = SplashFragment.TAG

        // Cancels the reminders that onDestroy queued earlier. They are enqueued without a unique
        // name, so without this each close would add another periodic job. As a result, reminders
        // run only if the app is not opened again before their delay ends.
        workManager.cancelAllWorkByTag("remind_use_app")
        workManager.cancelAllWorkByTag("remind_next_episode")
    }

    override fun onDestroy() {
        fanInterstitial?.destroy()
        UnityAds.removeListener(unityAdListener)
        // Removing every handler callback stops ad retries, refresh runs and download polling for
        // this instance before the reminders are queued.
        handler.removeCallbacksAndMessages(null)

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // Repeats every 96 hours, first runs after 96 hours, and runs only with a network
        // connection.
        val remindUserRequest = PeriodicWorkRequestBuilder<RemindUserService>(
            96, TimeUnit.HOURS
        ).addTag("remind_use_app")
            .setInitialDelay(
                96,
                TimeUnit.HOURS
            )
            .setConstraints(constraints)
            .build()
        workManager.enqueue(remindUserRequest)

        val constraintsNextEpisode = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        // Runs once, 24 hours after the activity is destroyed, and also needs a network.
        val remindNextEpisodeRequest = OneTimeWorkRequestBuilder<RemindNextEpisodeService>()
            .addTag("remind_next_episode")
            .setInitialDelay(
                24,
                TimeUnit.HOURS
            )
            .setConstraints(constraintsNextEpisode)
            .build()
        workManager.enqueue(remindNextEpisodeRequest)

        super.onDestroy()
    }

    /**
     * Every item closes the drawer and reports the item as handled. History passes its own
     * ShowAllFragment with the movie type argument, because showFragment's tag table has no
     * ShowAllFragment case.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_home -> showFragment(HomeFragment.TAG)
            R.id.menu_search -> showFragment(SearchFragment.TAG, enableAnim = true)
            R.id.menu_video_downloaded -> showFragment(DownloadListFragment.TAG, enableAnim = true)
            R.id.menu_favorites -> showFragment(FavoritesFragment.TAG)
            R.id.menu_history -> showFragment(ShowAllFragment.TAG, ShowAllFragment().apply {
                arguments = Bundle().apply {
                    putString("movie_type_key", HomeMovies.Companion.MovieType.HISTORY.type)
                }
            }, true)
            R.id.menu_privacy_policy -> showFragment(PrivacyPolicyFragment.TAG, enableAnim = true)
            // External links open in a new task.
            R.id.menu_join_group -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/examplegroup")).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
            R.id.menu_contact_us -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://streamapp.example/#contact-us")).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
        }
        drawer_layout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Intents delivered to this running activity are routed by handleIntent; a null intent is
        // ignored.
        intent?.let { handleIntent(it) }
    }

    override fun onPause() {
        super.onPause()
        castSessionManager?.removeStateListener(castStateListener)
    }

    override fun onResume() {
        super.onResume()

        // Cast state updates are registered here and removed in onPause.
        castSessionManager?.addStateListener(castStateListener)

        val pendingTag = pendingFragmentTag
        val pending = pendingFragment
        // The pending fragment opens only after an ad has closed. Without an instance (a tab),
        // showFragment finds or makes the fragment by its tag.
        if (adDismissed && pendingTag != null) {
            adDismissed = false
            showFragment(pendingTag, pending, true)
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so Tapjoy is given this activity at each start and stop.
        Tapjoy.onActivityStart(this)
    }

    override fun onStop() {
        Tapjoy.onActivityStop(this)
        super.onStop()
    }

    /**
     * Polls the DownloadManager row every 150 ms through downloadProgressRunnable until the
     * downloaded bytes equal the total or the download succeeds. If the download fails or its row
     * can't be read, polling stops, the progress closes and the update dialog shows again.
     * Example: 5,000,000 of 20,000,000 bytes shows 25%.
     */
    @SuppressLint("SetTextI18n")
    fun trackDownloadProgress(id: Long) {
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val query = DownloadManager.Query()
        query.setFilterById(id)
        // A null cursor or no row for the id goes to the else branch: polling ends and errorDialog
        // shows.
        val cursor = downloadManager.query(query)
        if (cursor != null && cursor.moveToFirst()) {
            var downloadProgress = 0
            val columnTotalBytesIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
            val columnBytesDownloadedIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
            // All three values are read before the cursor is closed; the rest of the step needs
            // only these numbers.
            val totalBytes = cursor.getInt(columnTotalBytesIndex)
            val bytesDownloaded = cursor.getInt(columnBytesDownloadedIndex)
            val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))

            cursor.close()

            // Multiplied as Long so files above ~21 MB don't overflow
            downloadProgress = if (totalBytes > 0) (bytesDownloaded.toLong() * 100 / totalBytes).toInt() else 0
            // Made once and reused, so each 150 ms poll only updates the bar and the percent text.
            if (downloadDialog == null) {
                downloadDialog = Dialog(this)
                downloadDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                downloadDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                downloadDialog?.setContentView(R.layout.dialog_download_file)
                downloadDialog?.setCancelable(false)
            }
            downloadDialog?.findViewById<ContentLoadingProgressBar>(R.id.download_progress)?.progress = downloadProgress

            downloadDialog?.findViewById<TextView>(R.id.tv_progress)?.text = "$downloadProgress%"
            if (downloadDialog?.isShowing == false || downloadDialog == null) {
                downloadDialog?.show()
            }
            // Finishing waits 1 s, dismisses the dialog and then starts the installer. Without a
            // content length the total stays unknown, so the status tells the end.
            if (status == DownloadManager.STATUS_FAILED) {
                // A failed download stops polling here because nothing is posted again.
                downloadDialog?.dismiss()
                errorDialog?.show()
            } else if (bytesDownloaded == totalBytes || status == DownloadManager.STATUS_SUCCESSFUL) {
                handler.postDelayed({
                    downloadDialog?.dismiss()
                    runOnUiThread {
                        val apkUri = apkUri
                        if (apkUri != null) {
                            val path = apkUri.path
                            if (path != null) {
                                try {
                                    val apkFile = File(path)
                                    // An APK whose package name or signing set differs from this
                                    // app's is deleted, and the installer is not started.
                                    if (!hasSameSigner(apkFile)) {
                                        apkFile.delete()
                                        return@runOnUiThread
                                    }
                                    val promptInstall = Intent(Intent.ACTION_VIEW)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        promptInstall.setDataAndType(
                                            FileProvider.getUriForFile(
                                                this,
                                                packageName + ".provider",
                                                apkFile
                                            ), "application/vnd.android.package-archive"
                                        )
                                        promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    } else {
                                        promptInstall.setDataAndType(
                                            apkUri,
                                            "application/vnd.android.package-archive"
                                        )
                                    }
                                    startActivity(promptInstall)
                                    // The activity finishes after handing the APK to the
                                    // installer.
                                    finish()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }, 1000)
            } else {
                // Still running, so the progress is checked again in 150 ms.
                handler.postDelayed(downloadProgressRunnable, 150)
            }
        } else {
            cursor?.close()
            downloadDialog?.dismiss()
            errorDialog?.show()
        }
    }

    /**
     * Returns true only when the APK has this app's package name and its signature set equals the
     * installed app's exactly. An unreadable archive, another package name or missing signatures
     * gives false. Example: an APK signed by the same single key yields two equal one-element sets
     * and passes, while one with an added second signer does not.
     */
    @Suppress("DEPRECATION")
    private fun hasSameSigner(apkFile: File): Boolean {
        val archiveInfo = packageManager.getPackageArchiveInfo(apkFile.path, PackageManager.GET_SIGNATURES) ?: return false
        if (archiveInfo.packageName != packageName) return false
        val apkSignatures = archiveInfo.signatures?.toSet() ?: return false
        val appSignatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures?.toSet() ?: return false
        return apkSignatures.isNotEmpty() && apkSignatures == appSignatures
    }

    fun setCurrentFragmentTag(fragTag: String) {
        currentFragmentTag = fragTag
    }

    fun openDrawer() = drawer_layout.openDrawer(GravityCompat.START)

    private val viewCache = HashMap<Int, View?>()

    /**
     * A cached null counts as a miss, since ?: treats it the same as no entry, so absent ids are
     * looked up each time.
     */
    fun findCachedViewById(id: Int): View? = viewCache[id] ?: findViewById<View>(id).also { viewCache[id] = it }

    fun lockDrawer(lockMode: Int) {
        drawer_layout.setDrawerLockMode(lockMode)
    }

    fun setBottomNavigationVisible(isVisible: Boolean) {
        CropImage.x(bottom_navigation, isVisible)
    }

    fun selectTab(tabPosition: BottomNavigation.TabPosition) {
        // Passes the position straight to the bottom bar.
        bottom_navigation.setSelectedTabViewByPosition(tabPosition)
    }

    /**
     * Builds a new dialog on each call; its OK button opens this app's system details page.
     */
    fun showPermissionDialog() {
        Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            setContentView(R.layout.dialog_notice)
            findViewById<TextView>(R.id.title).text = getString(R.string.dialog_request_permission_title)
            findViewById<TextView>(R.id.description).text = getString(R.string.dialog_request_permission_decs)
            findViewById<TextView>(R.id.ok_button).text = getString(R.string.dialog_request_permission_settings)
            findViewById<TextView>(R.id.ok_button).setOnClickListener {
                dismiss()
                // If no activity handles the settings intent, the exception is printed and nothing
                // else happens.
                try {
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:$packageName")
                        ).also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.show()
    }

    /**
     * Fills the shared errorDialog by error code, and error.message takes priority over the
     * default text. Codes 503 and 526 make it non-cancellable; any other code gives a cancellable
     * dialog whose button only closes it.
     */
    fun showErrorDialog(error: Error) {
        if (errorDialog == null) {
            errorDialog = Dialog(this)
            errorDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            errorDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            errorDialog?.setContentView(R.layout.dialog_notice)
        }
        errorDialog?.findViewById<TextView>(R.id.description)?.gravity = Gravity.CENTER_HORIZONTAL
        when (error.errorCode) {
            // OK on the maintenance dialog ends the activity.
            503 -> {
                errorDialog?.findViewById<TextView>(R.id.title)?.text = getString(R.string.maintenance_title)
                errorDialog?.findViewById<TextView>(R.id.description)?.text = error.message ?: getString(R.string.maintenance_message)
                errorDialog?.findViewById<TextView>(R.id.ok_button)?.text = getString(R.string.ok)
                errorDialog?.setCancelable(false)
                errorDialog?.findViewById<TextView>(R.id.ok_button)?.setOnClickListener {
                    errorDialog?.dismiss()
                    finish()
                }
            }
            526 -> {
                errorDialog?.findViewById<TextView>(R.id.title)?.text = getString(R.string.force_update_title)
                errorDialog?.findViewById<TextView>(R.id.description)?.text = error.message ?: getString(R.string.force_update_message)
                errorDialog?.findViewById<TextView>(R.id.ok_button)?.text = getString(R.string.update)
                errorDialog?.setCancelable(false)

                // With no update URL in the error, the store listing for this package is used.
                val updateUrl = error.updateUrl ?: "market://details?id=" + packageName
                errorDialog?.findViewById<TextView>(R.id.ok_button)?.setOnClickListener {
                    errorDialog?.dismiss()

                    // In-app updates delete old APKs, download to a new timestamped file and start
                    // polling. The activity stays open until the installer is launched.
                    if (error.isUpdateInApp == true) {
                        getExternalFilesDir("/cache/apk")?.listFiles()?.forEach { it.delete() }
                        try {
                            // The timestamp keeps each attempt's file name distinct.
                            val fileName = "app-" + System.currentTimeMillis() + ".apk"
                            val dManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                            val request = DownloadManager.Request(Uri.parse(updateUrl))
                            request.setDestinationInExternalFilesDir(this, "/cache/apk", fileName)
                            apkUri = Uri.withAppendedPath(Uri.fromFile(getExternalFilesDir("/cache/apk")), fileName)

                            // downloadId must be set before the first poll, since
                            // downloadProgressRunnable skips -1.
                            downloadId = dManager.enqueue(request)
                            trackDownloadProgress(downloadId)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                        return@setOnClickListener
                    }
                    // If no app can open the update URL, the web store page for this package is
                    // opened instead, and then the activity finishes.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)))
                    } catch (e: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)))
                    }
                    finish()
                }
            }
            else -> {
                errorDialog?.findViewById<TextView>(R.id.title)?.text = getString(R.string.error_title)
                errorDialog?.findViewById<TextView>(R.id.description)?.text = error.message ?: getString(R.string.error_message)
                errorDialog?.findViewById<TextView>(R.id.ok_button)?.text = getString(R.string.ok)
                errorDialog?.setCancelable(true)
                errorDialog?.findViewById<TextView>(R.id.ok_button)?.setOnClickListener { errorDialog?.dismiss() }
            }
        }
        errorDialog?.show()
    }

    /**
     * Reuses errorDialog for plain notices. centered = true centers the description horizontally,
     * and false aligns it to the start.
     */
    fun showMessageDialog(title: String, message: CharSequence, centered: Boolean = true) {
        if (errorDialog == null) {
            errorDialog = Dialog(this)
            errorDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            errorDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            errorDialog?.setContentView(R.layout.dialog_notice)
        }
        // The dialog may have been made by showErrorDialog, so OK and cancelling are set again.
        errorDialog?.findViewById<TextView>(R.id.ok_button)?.setOnClickListener { errorDialog?.dismiss() }
        errorDialog?.setCancelable(true)
        errorDialog?.findViewById<TextView>(R.id.description)?.gravity = when {
            centered -> Gravity.CENTER_HORIZONTAL
            else -> Gravity.START
        }
        errorDialog?.findViewById<TextView>(R.id.title)?.text = title
        errorDialog?.findViewById<TextView>(R.id.description)?.text = message
        errorDialog?.findViewById<TextView>(R.id.ok_button)?.text = getString(R.string.ok)

        errorDialog?.show()
    }

    /**
     * Shows the first ready interstitial in the fixed order AdMob, FAN, Unity, Tapjoy. It opens
     * fragTag at once when none is ready or too little time has passed since the last close.
     * Example: adInterval 60 000 ms and an ad closed 30 s ago gives 30 000 < 60 000, so no ad
     * shows and the fragment opens now. When an ad does show, the target waits in the pending
     * fields for onResume.
     */
    fun showInterstitialOrNavigate(fragTag: String, fragment: Fragment? = null) {
        val canShowAd = System.currentTimeMillis() - lastAdTime >= viewModel.adInterval
        if (admobInterstitial?.isLoaded == true && canShowAd) {
            pendingFragmentTag = fragTag
            pendingFragment = fragment
            admobInterstitial?.show()
            return
        }
        if (fanInterstitial?.isAdLoaded == true && canShowAd) {
            pendingFragmentTag = fragTag
            pendingFragment = fragment
            fanInterstitial?.show()
            return
        }
        // Unity is checked by placement id on each call, since only AdMob, FAN and Tapjoy keep an
        // ad object here.
        viewModel.adDataLiveData.value?.unityData?.interstitialId1?.let { interstitialId1 ->
            if (UnityAds.isReady(interstitialId1) && canShowAd) {
                pendingFragmentTag = fragTag
                pendingFragment = fragment
                UnityAds.show(this, interstitialId1)
                return
            }
        }
        if (tapjoyPlacement?.isContentReady == true && canShowAd) {
            pendingFragmentTag = fragTag
            pendingFragment = fragment
            tapjoyPlacement?.showContent()
            return
        }
        showFragment(fragTag, fragment, true)
    }

    /**
     * Cannot be cancelled; the button's listener receives both this activity and the dialog.
     */
    private fun showPlayServicesDialog() {
        Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            setContentView(R.layout.dialog_notice)
            setCancelable(false)
            findViewById<TextView>(R.id.title).text = getString(R.string.install_or_update_google_play_services_title)
            findViewById<TextView>(R.id.description).text = getString(R.string.install_or_update_google_play_services_decs)
            findViewById<TextView>(R.id.ok_button).text = getString(R.string.install_or_update_google_play_services_button_label)
            findViewById<TextView>(R.id.ok_button).setOnClickListener(PlayServicesDialogListener(this@MainActivity, this))
        }.show()
    }

    /**
     * Unlike the other dialogs, this one keeps the default window title and background and stays
     * cancellable.
     */
    fun showRateDialog() {
        Dialog(this).apply {
            setContentView(R.layout.dialog_notice)
            findViewById<TextView>(R.id.title).text = getString(R.string.rate_title)
            findViewById<TextView>(R.id.description).text = getString(R.string.rate_decs)
            findViewById<TextView>(R.id.ok_button).text = getString(R.string.rate_button)
            findViewById<TextView>(R.id.ok_button).setOnClickListener(RateDialogListener(this@MainActivity, this))
        }.show()
    }
}
