/*
 * Shows the videos that MediaStore lists under a PririVio path as a searchable, sortable list,
 * plays a chosen video in PlayerActivity and deletes videos on request. Storage permission is
 * checked before each load, and loadVideos replaces the full list in videos. The sort spinner and
 * search box filter and sort that list before handing it to the adapter, while loadVideos only
 * sorts it. A tapped video or picked URI is stored in pendingVideo or pendingUri, then
 * showInterstitialOrPlay tries AdMob, Facebook, Unity and Tapjoy interstitials in turn. The
 * dismiss callback of whichever ad shows, or the fallback when none is ready, calls openPlayer. Ad
 * objects are built only when the view model's ads flag turns true, and failed ad loads retry on
 * the shared handler.
 */
package com.pririvio.mainapp.main.download

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics
import com.tapjoy.TJActionRequest
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import com.tapjoy.Tapjoy
import com.theartofdev.edmodo.cropper.CropImage
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.pririvio.R
import com.pririvio.base.ui.BaseFragment
import com.pririvio.mainapp.main.MainActivity
import com.pririvio.mainapp.main.player.PlayerActivity

import kotlin.LazyThreadSafetyMode

import kotlinx.android.synthetic.main.dialog_confirm.*
import kotlinx.android.synthetic.main.fragment_download_list.*

import unnamed.AppConfigViewModel
import unnamed.DownloadVideoAdapter
import unnamed.DownloadVideoData
import unnamed.SecondaryViewModel
import unnamed.SortAdapter

class DownloadListFragment: BaseFragment() {
    /**
     * Public so other code can reach the list adapter; it is null until onActivityCreated builds
     * it, so every use goes through a safe call.
     */
    var adapter: DownloadVideoAdapter? = null
    /**
     * Handler() binds to the looper of the thread that builds the fragment, so every ad retry and
     * refresh posted here runs there; onDestroyView drops all of them at once.
     */
    private val handler = Handler()
    /**
     * Full, unfiltered result of the last loadVideos; the adapter holds a filtered and sorted
     * copy, so deletions must remove the item from both lists.
     */
    private var videos: MutableList<DownloadVideoData> = arrayListOf()
    /**
     * At most one of pendingVideo and pendingUri is set at a time, because each entry point clears
     * the other; openPlayer reads them after an ad closes, so they must stay set until then.
     */
    private var pendingVideo: DownloadVideoData? = null
    private var pendingUri: Uri? = null
    /**
     * LazyThreadSafetyMode.NONE skips locking, so this and the delegate below must only be touched
     * from the main thread.
     */
    private val viewModel: AppConfigViewModel by lazy(LazyThreadSafetyMode.NONE) {
        CropImage.s(this, AppConfigViewModel::class, null, null) as AppConfigViewModel
    }
    private val secondaryViewModels: SecondaryViewModel by CropImage.k(this).let { scope ->
        lazy(LazyThreadSafetyMode.NONE) {
            CropImage.u(scope, this, SecondaryViewModel::class, null, null) as SecondaryViewModel
        }
    }

    private var unityBannerView: BannerView? = null

    /**
     * Holds the video whose delete request is waiting for the user's answer on Android R and
     * later; onActivityResult removes it from the lists only when the result is RESULT_OK.
     */
    private var pendingDeleteVideo: DownloadVideoData? = null
    /**
     * Built once on the first delete tap and reused; each later tap only rebinds its text and OK
     * action to the new video.
     */
    private var deleteDialog: Dialog? = null
    // DownloadSearchWatcher's and DownloadDialogDismisser's names for the list, its sorting and the dialog.
    val allVideos get() = videos
    fun mapToItems(videos: MutableList<DownloadVideoData>) = sortVideos(videos)
    val dialog get() = deleteDialog

    //AD placement for main page
    private var adView: AdView? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Shared by the AdMob, Facebook and Unity banner listeners so only the first banner to load is
     * placed in rl_ads_banner; later loads return early.
     */
    private var bannerShown = false

    private var fbBannerView: com.facebook.ads.AdView? = null
    private var fbInterstitial: com.facebook.ads.InterstitialAd? = null
    /**
     * Periodic reload for the Facebook interstitial, posted after a load and cancelled once the ad
     * is displayed.
     */
    private val fanRequestRunnable = Runnable { if (!isDetached) loadFanInterstitial() }
    /**
     * Retry delay in milliseconds, grown by the error listener; nothing in this class resets it,
     * so it stays at its 30000 ms cap once reached.
     */
    private var fanRetryDelay = 0L

    private var tapjoyPlacement: TJPlacement? = null
    private val tapjoyRequestRunnable = Runnable { if (!isDetached) requestTapjoyContent() }
    private var tapjoyRetryDelay = 0L

    private val admobRequestRunnable = Runnable { if (!isDetached) loadAdmobInterstitial() }
    private var admobRetryDelay = 0L

    private var mainActivity: MainActivity? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_download_list, container, false)
    }

    /**
     * Wires the toolbar, list, sort spinner, search box, pull-to-refresh and view-model observers,
     * then starts the first load. The activity must be a MainActivity, or the cast throws.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext()).logEvent("open_downloaded", null)

        (activity as MainActivity).also { mainActivity = it }.setBottomNavigationVisible(true)
        // Keeps the side drawer closed while this list shows; onDestroyView unlocks it again.
        mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        header_toolbar.setOnBackClickListener {
            activity?.onBackPressed()
        }
        header_toolbar.setOnSearchClickListener {
            edt_search.requestFocus()
        }

        rcv_downloaded_video.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = DownloadVideoAdapter(requireContext()).also { it.actionListener = adapterListener }
        rcv_downloaded_video.adapter = adapter

        val spinnerItems = resources.getStringArray(R.array.download_video_sort_conditions)
        val spinnerAdapter = SortAdapter(requireContext()).apply { setItems(spinnerItems.toMutableList()) }
        sort_condition_spinner.adapter = spinnerAdapter

        // Re-filters the current list with the trimmed search text and re-sorts it under the newly
        // chosen condition, so changing the sort keeps the active search.
        sort_condition_spinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val query = edt_search.text.toString().trim()
                adapter?.setVideos(sortVideos(videos.filter { it.fileName.contains(query, true) }.toMutableList()))
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Same filter as the spinner: case-insensitive substring on fileName. An empty or blank
        // query trims to "" and matches every video, since contains("") is always true.
        edt_search.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString().trim()
                adapter?.setVideos(sortVideos(videos.filter { it.fileName.contains(query, true) }.toMutableList()))
            }
            override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        // The 300 ms delay runs the permission check and reload after the gesture; if permission
        // is missing, onRequestPermissionsResult does the load once it is granted.
        refresh_data.setOnRefreshListener {
            rcv_downloaded_video.postDelayed(
                {
                    if (checkStoragePermission()) loadVideos()
                    else requestStoragePermission()
                },
                300L
            )
        }

        // Each emission of the side flag re-locks the drawer closed, undoing any unlock it may
        // have caused.
        viewModel.sideFlagLiveData.observe(viewLifecycleOwner, {
            mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        })
        viewModel.castFlagLiveData.observe(viewLifecycleOwner, {
        })
        // Ads start only on a true flag; each true emission builds the ad objects afresh and
        // starts new loads. The Unity listener is added only when its interstitial id is
        // non-empty.
        viewModel.adsFlagLiveData.observe(viewLifecycleOwner, { flag ->
            if (!flag) return@observe
            initAdmob()
            initFan()
            viewModel.adDataLiveData.value?.unityData?.interstitialId3?.also {
                if (it.isNotEmpty()) UnityAds.addListener(unityAdsListener)
            }
            initTapjoy()
        })
        viewModel.bannerFlagLiveData.observe(viewLifecycleOwner, {
        })
        // First load, through the same permission path as pull-to-refresh.
        rcv_downloaded_video.postDelayed(
            {
                if (checkStoragePermission()) loadVideos()
                else requestStoragePermission()
            },
            300L
        )
    }

    /**
     * Builds and loads the AdMob interstitial when an interstitial id is present and the banner
     * when a banner id is present. Either part is skipped when its id is null, and nothing happens
     * without admobData.
     */
    private fun initAdmob() {
        viewModel.adDataLiveData.value?.admobData?.apply {
            interstitialId?.also {
                interstitialAd = InterstitialAd(context).apply {
                    adUnitId = it
                    adListener = admobInterstitialListener
                }
                loadAdmobInterstitial()
            }
            bannerId?.also {
                adView = AdView(context).apply {
                    adUnitId = it
                    adSize = mainActivity?.let { activity -> CropImage.h(activity) }
                    adListener = admobBannerListener
                }
                adView?.loadAd(AdRequest.Builder().build())
            }
        }
    }

    /**
     * The Facebook banner is created whenever a banner id exists; the interstitial needs a
     * non-blank id, otherwise fbInterstitial stays null and showInterstitialOrPlay skips Facebook.
     */
    private fun initFan() {
        viewModel.adDataLiveData.value?.fanData?.apply {
            viewModel.adDataLiveData.value?.fanData?.bannerId?.also {
                val bannerView = com.facebook.ads.AdView(context, it, AdSize.BANNER_HEIGHT_90)
                fbBannerView = bannerView
                bannerView.loadAd(
                    bannerView.buildLoadAdConfig()
                        ?.withAdListener(fanBannerListener)
                        ?.build()
                )
            }
            interstitialId?.takeIf(String::isNotBlank)?.also {
                fbInterstitial = com.facebook.ads.InterstitialAd(context, it)
                loadFanInterstitial()
            }
        }
    }

    /**
     * Creates the Tapjoy placement with tapjoyPlacementListener, which drives its retries and
     * refreshes, and makes the first content request.
     */
    private fun initTapjoy() {
        viewModel.adDataLiveData.value?.tapjoyData?.interstitialId3?.also {
            tapjoyPlacement = Tapjoy.getPlacement(it, tapjoyPlacementListener)
            if (!isDetached) tapjoyPlacement?.requestContent()
        }
    }

    /**
     * Queries external MediaStore videos whose DATA path matches folderPath. It builds a local
     * list and then swaps it into videos, so a failing query still ends the refresh spinner and
     * leaves an empty or partial list rather than a stale one.
     */
    private fun loadVideos() {
        val videos = mutableListOf<DownloadVideoData>()

        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_ADDED
        )
        // LIKE pattern: a MediaStore DATA path containing "/PririVio" anywhere matches, with any
        // prefix or suffix.
        val folderPath = "%/PririVio%"
        // One bound argument, so the path pattern is passed as selectionArgs instead of being
        // built into the SQL.
        val selection = "${MediaStore.Video.Media.DATA} LIKE?"
        val selectionArgs = arrayOf(folderPath)
        // The query's own order is replaced by sortVideos before display; it only fixes the order
        // in which rows are read.
        val sortOrder = "${MediaStore.Video.Media.DATE_ADDED} DESC"

        try {
            context?.contentResolver?.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                val mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)
                val dateAddedColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
                while(cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val path = cursor.getString(dataColumn)
                    val name = cursor.getString(nameColumn)
                    val size = cursor.getLong(sizeColumn)
                    val mimeType = cursor.getString(mimeTypeColumn)
                    val dateAdded = cursor.getString(dateAddedColumn)
                    // Rows lacking a path, name or date are skipped outright, since
                    // DownloadVideoData needs the name and date.
                    if(path == null || name == null || dateAdded == null) continue
                    val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)

                    // Duration comes from the file's metadata; a missing key, a non-numeric value
                    // or an unreadable file all leave 0. The retriever is released in finally on
                    // every path.
                    var duration: Long = 0
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(context, uri)
                        val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        duration = durationStr?.toLong() ?: 0
                    } catch (e: Exception) { duration = 0 } finally { retriever.release() }
                    // A row is kept if either size or duration is positive. For example, a 0-byte
                    // entry with unreadable metadata is dropped, while a row with size 0 but a
                    // 5000 ms duration is kept.
                    if(size > 0 || duration > 0) {
                        val data = DownloadVideoData(id, name, duration, size, uri, dateAdded)
                        videos.add(data)
                    }
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
        this.videos = videos
        adapter?.setVideos(sortVideos(videos))
        // Runs on both success and failure so pull-to-refresh always stops spinning.
        refresh_data.isRefreshing = false
    }


    /**
     * From Android R on, only read permission is required; below R, both read and write must be
     * granted for a load to proceed.
     */
    private fun checkStoragePermission(): Boolean {
        val hasWritePermission = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

        val hasReadPermission = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) hasReadPermission
        else hasWritePermission && hasReadPermission
    }

    /**
     * Requests the same permission set that checkStoragePermission tests, and the answer comes
     * back in onRequestPermissionsResult under PERMISSION_REQUEST.
     */
    private fun requestStoragePermission() {
        requestPermissions(
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            },
            PERMISSION_REQUEST
        )
    }

    /**
     * Loads on grant. On denial, a true rationale flag means the user can still be asked, so the
     * request is repeated; a false one after denial is treated as a permanent refusal and handed
     * to the activity's permission dialog.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_REQUEST) {
            if(checkStoragePermission()) loadVideos()
            else {
                val shouldShowRationale = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                } else {
                    shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) or
                            shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                // auto request again
                if(shouldShowRationale) requestStoragePermission()
                else {
                    mainActivity?.showPermissionDialog()
                }
            }
        }
    }

    /**
     * Two request codes arrive here: a picked video URI, which goes through the same ad-then-play
     * path as a list tap, and the Android R delete confirmation started by deleteVideo.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == PICK_VIDEO_REQUEST && resultCode == Activity.RESULT_OK) {
            data?.data?.let {selectedVideoUri ->
                FirebaseAnalytics.getInstance(requireContext()).logEvent("downloaded_play_movie_in_browse", null)
                pendingVideo = null
                pendingUri = selectedVideoUri
                showInterstitialOrPlay()
            }
        }
        // On RESULT_OK the pending video leaves both the full list and the adapter's list; any
        // other result shows the failure toast and leaves the lists unchanged.
        if (requestCode == REQUEST_DELETE_PERMISSION) {
            if (resultCode == Activity.RESULT_OK) {
                pendingDeleteVideo?.let {video ->
                    videos.remove(video)
                    adapter?.let {
                        it.videos.remove(video)
                        it.notifyDataSetChanged()
                    }
                    pendingDeleteVideo = null
                }
            } else {
                Toast.makeText(context, getString(R.string.delete_media_fail_notice), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * List callbacks: a tap stores the video and goes through the ad chain before playing, and a
     * delete tap asks for confirmation first.
     */
    private val adapterListener = object: DownloadVideoAdapter.OnVideoActionListener {
        override fun onItemClick(position: Int, video: DownloadVideoData) {
            FirebaseAnalytics.getInstance(requireContext()).logEvent("downloaded_play_movie_in_list", null)
            pendingVideo = video
            pendingUri = null
            showInterstitialOrPlay()
        }

        override fun onDeleteClick(position: Int, video: DownloadVideoData) {
            // Title, cancel action and OK label never change, so they are set only when the dialog
            // is first built.
            if(deleteDialog == null) {
                deleteDialog = Dialog(requireContext()).also {
                    it.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    it.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    it.setContentView(R.layout.dialog_confirm)
                    it.title?.text = getString(R.string.dialog_delete_title)
                    it.btn_cancel?.setOnClickListener { deleteDialog?.dismiss() }
                    it.btn_ok?.text = getString(R.string.btn_delete_label)
                }
            }

            deleteDialog?.apply {
                description?.text = getString(R.string.confirm_delete_decs, video.fileName)
                // Rebinding OK on every show makes it delete the video tapped most recently, not
                // the one from the first tap.
                btn_ok?.setOnClickListener { deleteDialog?.dismiss(); deleteVideo(video) }
            }?.show()
        }
    }

    /**
     * On Android R and later the system must confirm deletion of media, so the request is sent and
     * the lists are updated in onActivityResult. Below R the row is deleted directly through the
     * content resolver and the lists are updated at once.
     */
    private fun deleteVideo(video: DownloadVideoData) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context?.also {
                this.pendingDeleteVideo = video
                val uri = video.contentUri
                val intent = MediaStore.createDeleteRequest(it.contentResolver, arrayListOf(uri))
                // If the context is null, nothing is sent and pendingDeleteVideo is not set.
                startIntentSenderForResult(intent.intentSender, REQUEST_DELETE_PERMISSION, null, 0, 0, 0, null)
            }
        } else {
            // Both the item URI and an _ID selection are passed; any exception is printed and
            // leaves the lists unchanged.
            val uri = video.contentUri
            val selection = MediaStore.Video.Media._ID + " = ?"
            val selectionArgs = arrayOf(video.id.toString())
            try {
                context?.contentResolver?.delete(uri, selection, selectionArgs)
                videos.remove(video)
                adapter?.let {
                    it.videos.remove(video)
                    it.notifyDataSetChanged()
                }
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    /**
     * Returns a new sorted list and leaves the input untouched. The spinner text picks the order:
     * "A->Z" and "Z->A" sort by fileName, and any other value, or no selection, sorts by dateAdded
     * newest first.
     */
    private fun sortVideos(videos: MutableList<DownloadVideoData>): MutableList<DownloadVideoData> {
        return when(sort_condition_spinner.selectedItem as String?) {
            "A->Z" -> videos.sortedBy { it.fileName }.toMutableList()
            "Z->A" -> videos.sortedByDescending { it.fileName }.toMutableList()
            else -> videos.sortedByDescending { it.dateAdded }.toMutableList()
        }
    }

    /**
     * Starts PlayerActivity for the pending list video or, if none, the picked URI; with neither
     * set it does nothing. It is called from every ad-dismiss callback, so those paths depend on
     * the pending fields still being set.
     */
    private fun openPlayer() {
        if(pendingVideo != null) {
            pendingVideo?.also { video ->
                val intent = Intent(context, PlayerActivity::class.java).apply {
                    putExtra("key_movie_url", video.contentUri.toString())
                    putExtra("key_movie_type", "Series")
                    putExtra("key_movie_name", video.fileName)
                    putExtra("key_episode_name", "")
                    putExtra("key_thumbnail_url", "")
                }
                startActivity(intent)
            }
        } else if(pendingUri != null) {
            pendingUri?.also { uri ->
                val intent = Intent(context, PlayerActivity::class.java).apply {
                    putExtra("key_movie_url", uri.toString())
                    putExtra("key_movie_type", "Series")

                    // Lấy tên tệp
                    var displayName = ""
                    // For a picked URI the name comes from the provider's
                    // OpenableColumns.DISPLAY_NAME; a null value becomes an empty name.
                    context?.contentResolver?.query(uri, null, null, null, null)?.use(fun(it: Cursor) {
                        val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        it.moveToFirst()
                        displayName = it.getString(nameIndex) ?: ""
                    })

                    putExtra("key_movie_name", displayName)
                    putExtra("key_episode_name", "")
                    putExtra("key_thumbnail_url", "")
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Releases the banners and drops the Unity listener together with every retry and refresh
     * posted on the handler, so no callback runs against the old view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        fbBannerView?.destroy()
        unityBannerView?.destroy()
        adView?.destroy()
        // A new view gets its own banner.
        bannerShown = false
        UnityAds.removeListener(unityAdsListener)
        handler.removeCallbacksAndMessages(null)
        mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * When the fragment is shown again after being hidden, it restores the bottom navigation, the
     * closed drawer and the current-fragment tag that another fragment may have changed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!isHidden) {
            mainActivity?.setBottomNavigationVisible(true)
            mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            mainActivity?.setCurrentFragmentTag(TAG)
        }
    }

    /**
     * Tapjoy drives its own retries: a failed request, or a successful one with no content,
     * schedules another request, and closing shown content requests new content and opens the
     * player.
     */
    private val tapjoyPlacementListener = object: TJPlacementListener {
        override fun onRequestSuccess(placement: TJPlacement?) {
            if(isDetached || view == null) return
            tapjoyPlacement?.also {
                if(!it.isContentAvailable) {
                    // The delay grows 10000, 20000, 30000 ms and then stays at 30000, because the
                    // check is made before adding.
                    if(tapjoyRetryDelay < 30000L) tapjoyRetryDelay += 10000L
                    handler.postDelayed({ this@DownloadListFragment.requestTapjoyContent() }, tapjoyRetryDelay)
                }
            }
        }

        override fun onPurchaseRequest(placement: TJPlacement?, request: TJActionRequest?, productId: String?) { }

        override fun onRewardRequest(placement: TJPlacement?, request: TJActionRequest?, itemId: String?, quantity: Int) { }

        override fun onRequestFailure(placement: TJPlacement?, error: TJError?) {
            if(isDetached || view == null) return
            if(tapjoyRetryDelay < 30000L) tapjoyRetryDelay += 10000L
            handler.postDelayed({ this@DownloadListFragment.requestTapjoyContent() }, tapjoyRetryDelay)
        }

        // Requests the next piece of content before opening the pending video, so a later play can
        // show an ad again.
        override fun onContentDismiss(placement: TJPlacement?) {
            if (isDetached) return
            requestTapjoyContent()
            openPlayer()
        }

        override fun onContentShow(placement: TJPlacement?) {
            if (isDetached) return
            handler.removeCallbacks(tapjoyRequestRunnable)
        }

        override fun onContentReady(placement: TJPlacement?) {
            if (isDetached) return
            // 1740000 ms is 29 minutes; onContentShow cancels this refresh once the content is
            // shown.
            handler.postDelayed(tapjoyRequestRunnable, 1740000L)
        }

        override fun onClick(placement: TJPlacement?) { }
    }

    /**
     * Mirrors the Tapjoy flow for the Facebook interstitial: errors retry with the growing delay,
     * a load schedules a 29-minute reload, and dismissal reloads and then plays.
     */
    private val fanInterstitialListener = object: InterstitialAdListener {
        override fun onInterstitialDismissed(ad: Ad?) {
            if(isDetached) return
            loadFanInterstitial()
            openPlayer()
        }

        override fun onInterstitialDisplayed(ad: Ad?) {
            if(isDetached) return
            handler.removeCallbacks(fanRequestRunnable)
        }

        override fun onError(ad: Ad?, adError: AdError?) {
            if(isDetached || view == null) return
            if(fanRetryDelay < 30000L) fanRetryDelay += 10000L
            handler.postDelayed({ this@DownloadListFragment.loadFanInterstitial() }, fanRetryDelay)
        }

        override fun onAdClicked(ad: Ad?) { }
        override fun onLoggingImpression(ad: Ad?) { }
        override fun onAdLoaded(ad: Ad?) {
            if(isDetached) return
            handler.postDelayed(fanRequestRunnable, 1740000L)
        }
    }

    /**
     * Puts the Facebook banner into rl_ads_banner, clearing any children first; bannerShown makes
     * the first provider to load the only one shown.
     */
    private val fanBannerListener = object: AdListener {
        override fun onAdLoaded(ad: Ad?) {
            if(isDetached) return
            val flag = viewModel.adsEnabled
            if(flag) return

            if(bannerShown) return
            bannerShown = true
            view?.findViewById<RelativeLayout>(R.id.rl_ads_banner)?.removeAllViews()
            fbBannerView?.apply {
                view?.findViewById<RelativeLayout>(R.id.rl_ads_banner)?.addView(this)
            }
        }

        override fun onError(ad: Ad?, adError: AdError?) { }
        override fun onAdClicked(ad: Ad?) { }
        override fun onLoggingImpression(ad: Ad?) { }
    }

    /**
     * Same placement logic as the Facebook banner, applied to unityBannerView.
     */
    private val unityBannerListener = object: BannerView.IListener {
        override fun onBannerLoaded(bannerAdView: BannerView?) {
            if(isDetached) return
            val flag = viewModel.adsEnabled
            if(flag) return

            if(bannerShown) return
            bannerShown = true
            view?.findViewById<RelativeLayout>(R.id.rl_ads_banner)?.removeAllViews()
            unityBannerView?.apply {
                view?.findViewById<RelativeLayout>(R.id.rl_ads_banner)?.addView(this)
            }
        }

        override fun onBannerClick(bannerAdView: BannerView?) { }
        override fun onBannerLeftApplication(bannerView: BannerView?) { }
        override fun onBannerFailedToLoad(bannerAdView: BannerView?, errorInfo: BannerErrorInfo?) { }
    }

    /**
     * AdMob interstitial life cycle, matching the Facebook one: growing retry on failure, reload
     * cancelled on open, a reload 29 minutes after a load, and reload then play on close.
     */
    private val admobInterstitialListener = object: com.google.android.gms.ads.AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError?) {
            // isDetached stays false once the fragment is removed, so a gone view ends the retries.
            if(isDetached || view == null) return
            // Example: three failures in a row wait 10000, 20000 and 30000 ms, and every later
            // failure waits 30000 ms.
            if(admobRetryDelay < 30000L) admobRetryDelay += 10000L
            handler.postDelayed({ this@DownloadListFragment.loadAdmobInterstitial() }, admobRetryDelay)
        }

        override fun onAdOpened() {
            if(isDetached) return
            handler.removeCallbacks(admobRequestRunnable)
        }

        override fun onAdLoaded() {
            if(isDetached) return
            handler.postDelayed(admobRequestRunnable, 1740000L)
        }

        override fun onAdClosed() {
            if(isDetached) return
            loadAdmobInterstitial()
            openPlayer()
        }
    }

    /**
     * The AdMob banner is placed under the same single-banner rule as the Facebook and Unity
     * banners.
     */
    private val admobBannerListener = object: com.google.android.gms.ads.AdListener() {
        override fun onAdLoaded() {
            if(isDetached) return
            if(bannerShown) return
            bannerShown = true
            view?.findViewById<RelativeLayout>(R.id.rl_ads_banner)?.removeAllViews()
            adView?.apply {
                view?.findViewById<RelativeLayout>(R.id.rl_ads_banner)?.addView(this)
            }
        }
    }

    /**
     * Target of the retry and refresh posts; the isDetached check keeps a late post from
     * requesting content.
     */
    private fun requestTapjoyContent() {
        if(!isDetached) tapjoyPlacement?.requestContent()
    }

    /**
     * Does nothing while interstitialAd is null, that is, before initAdmob has found an
     * interstitial id.
     */
    private fun loadAdmobInterstitial() {
        if(isDetached) return
        interstitialAd?.apply {
            loadAd(AdRequest.Builder().build())
        }
    }

    /**
     * The listener is attached through the load config on every load, so each reload reports to
     * fanInterstitialListener.
     */
    private fun loadFanInterstitial() {
        if(isDetached) return
        fbInterstitial?.apply {
            loadAd(
                buildLoadAdConfig()
                    ?.withAdListener(fanInterstitialListener)
                    ?.build()
            )
        }
    }

    /**
     * Shows the first ready interstitial in a fixed order and returns; that ad's close callback
     * later calls openPlayer. Only when no provider is ready does the video open right away.
     */
    private fun showInterstitialOrPlay() {
        //1. Try admob
        if(interstitialAd?.isLoaded == true) {
            interstitialAd?.show()
            return
        }

        //2. Try fan
        if(fbInterstitial?.isAdLoaded == true) {
            fbInterstitial?.show()
            return
        }

        //3. Try unity
        viewModel.adDataLiveData.value?.unityData?.interstitialId3?.also { placementId ->
            if(UnityAds.isReady(placementId)) {
                // Unity needs the hosting activity; without one the chain falls through to Tapjoy.
                mainActivity?.also {
                    UnityAds.show(it, placementId)
                    return
                }
            }
        }

        //4. Try tapjoy
        if(tapjoyPlacement?.isContentReady == true) {
            tapjoyPlacement?.showContent()
            return
        }

        //5. Finally, launch stream
        openPlayer()
    }

    /**
     * Only the finish of the configured interstitial placement opens the player, whatever its
     * finish state, so other Unity placements do not trigger playback.
     */
    private val unityAdsListener = object: IUnityAdsListener {
        override fun onUnityAdsFinish(placementId: String?, finishState: UnityAds.FinishState?) {
            if(isDetached) return
            viewModel.adDataLiveData.value?.unityData?.interstitialId3?.also {
                if(placementId == it) {
                    openPlayer()
                }
            }
        }

        override fun onUnityAdsReady(placementId: String?) { }
        override fun onUnityAdsStart(placementId: String?) { }
        override fun onUnityAdsError(error: UnityAds.UnityAdsError?, message: String?) { }
    }

    companion object {
        val TAG = DownloadListFragment::class.java.name
        /**
         * The three request codes must stay distinct, because onRequestPermissionsResult and
         * onActivityResult route on them.
         */
        private const val PERMISSION_REQUEST = 1001
        private const val PICK_VIDEO_REQUEST = 2305
        private const val REQUEST_DELETE_PERMISSION = 1234
    }
}
