/*
 * Runs one title's detail screen: the ExoPlayer, the episode and server lists, comments,
 * suggestions, rating, reports, ads, casting and downloads. onViewCreated ties views to numbered
 * click listeners and builds the list adapters. It then observes the LiveData of
 * MovieDetailViewModel and AppConfigViewModel before it starts the detail and suggestion fetches,
 * so each answer reaches an observer that calls back into this fragment. Shared state lives in
 * fields: the player, the server waiting on a rewarded video, the selected episode number and the
 * comment paging. A main-thread Handler carries work out of ad and player callbacks, and
 * onDestroyView clears it together with the receivers and the player.
 */
package com.pririvio.mainapp.main.detail

import android.app.Dialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.pririvio.R
import com.pririvio.base.api.model.CommentData
import com.pririvio.base.api.model.CommentRequest
import com.pririvio.base.api.model.DownloadData
import com.pririvio.base.api.model.Error
import com.pririvio.base.api.model.LikeCommentPushData
import com.pririvio.base.api.model.LikeCommentRequest
import com.pririvio.base.api.model.ListEpisodeData
import com.pririvio.base.api.model.MovieDetailData
import com.pririvio.base.api.model.MovieSuggestionData
import com.pririvio.base.api.model.PostCommentResponse
import com.pririvio.base.api.model.ServerData
import com.pririvio.base.api.model.SuccessResponse
import com.pririvio.base.ui.BaseFragment
import com.pririvio.mainapp.main.MainActivity
import com.pririvio.mainapp.main.ifameplayer.IframePlayerActivity
import com.theartofdev.edmodo.cropper.CropImage
import kotlinx.android.synthetic.main.fragment_detail.exo_player
import unnamed.AppConfigViewModel
import unnamed.CastAction
import unnamed.CastActionAdapter
import unnamed.CastActionHandler
import unnamed.CastActionItem
import unnamed.CastListener
import unnamed.ClickHandler
import unnamed.CommentAdapter
import unnamed.CommentsObserver
import unnamed.DetailClickListener
import unnamed.DetailControlsClickListener
import unnamed.DetailDismissListener
import unnamed.DetailDismissListener2
import unnamed.DetailFragmentObserver
import unnamed.DetailObserver
import unnamed.DetailPlayerListener
import unnamed.DetailRefreshRunnable
import unnamed.DetailSuccessObserver
import unnamed.DismissClickListener
import unnamed.DownloadEpisodeAdapter
import unnamed.DownloadEpisodeData
import unnamed.DownloadServerAdapter
import unnamed.EpisodeAdapter
import unnamed.ErrorObserver
import unnamed.FollowSpinnerAdapter
import unnamed.FollowSwitchListener
import unnamed.MovieAdapter
import unnamed.MovieDetailObserver
import unnamed.MovieDetailViewModel
import unnamed.MovieHistory
import io.reactivex.Observable
import unnamed.PageAdapter
import unnamed.PlaybackLocation
import unnamed.PlayerState
import unnamed.RateDialogClickListener
import unnamed.ReportClickListener
import unnamed.ReportCommentClickListener
import unnamed.SaveMovieHistoryOnSubscribe
import unnamed.SaveSeriesHistoryOnSubscribe
import unnamed.ScrollToPositionRunnable
import unnamed.SeriesHistory
import unnamed.ServerListAdapter
import unnamed.SuggestAdapter
import unnamed.SuggestionObserver
import unnamed.TagClickListener
import unnamed.UserInfoObserver
import unnamed.ViewIds

/**
 * A movie or series: its detail, episodes and servers, the player, comments, suggestions, rating,
 * reports, follow and downloads. Opened with newInstance(movieId, tag).
 */
class DetailFragment : BaseFragment(), CommentAdapter.CommentActionListener, DownloadServerAdapter.OnItemClickListener,
    MovieAdapter.OnItemClickListener, EpisodeAdapter.OnEpisodeSelectedListener, ServerListAdapter.OnServerClickListener {

    /**
     * Set in onAttach. It stays null when the host is not a MainActivity, and every use goes
     * through a safe call.
     */
    var mainActivity: MainActivity? = null
    /**
     * Created on first access. LazyThreadSafetyMode.NONE adds no locking, so the first read must
     * come from the main thread.
     */
    val viewModel: MovieDetailViewModel by CropImage.k(this).let { scope ->
        lazy(LazyThreadSafetyMode.NONE) { CropImage.u(scope, this, MovieDetailViewModel::class, null, null) }
    }
    /**
     * These aliases and the accessors below all return the same two view-model instances.
     */
    val movieDetailViewModel get() = viewModel
    val appConfigViewModel: AppConfigViewModel by lazy(LazyThreadSafetyMode.NONE) {
        CropImage.s(this, AppConfigViewModel::class, null, null)
    }
    fun detailViewModel() = viewModel
    val detailViewModel get() = viewModel
    /**
     * The property viewModel already compiles to a getter named getViewModel, so this function
     * needs another JVM name to avoid a clash.
     */
    @JvmName("viewModelOf")
    fun getViewModel() = viewModel
    fun sharedViewModel() = appConfigViewModel
    val preferences get() = appConfigViewModel

    /**
     * Null until the first playServer call. onDestroyView releases it and sets it back to null, so
     * the next playServer builds a new one.
     */
    var player: SimpleExoPlayer? = null
    var playerState = PlayerState.IDLE
    var playbackLocation = PlaybackLocation.LOCAL
    /** The url of the stream the player plays. */
    var currentMedia: String? = null
    var resumeFromHistory = true
    /** The number (1-based, in the whole list) of the episode playing. */
    var selectedPageNumber = 1
    var isEpisodeListMode = true
    var isDestroyed = false
    /** Set by a tag tap: the suggestion list then shows the tag's movies. */
    var tagSearchActive = false
    var audioManager: AudioManager? = null

    /**
     * Both episode lists use DownloadEpisodeAdapter. This one is the watch list, and the next one
     * is the download list.
     */
    internal var episodeAdapter: DownloadEpisodeAdapter? = null
    internal var downloadEpisodeAdapter: DownloadEpisodeAdapter? = null
    var pageAdapter: PageAdapter? = null
    var serverListAdapter: ServerListAdapter? = null
    var downloadServerAdapter: DownloadServerAdapter? = null
    var suggestAdapter: SuggestAdapter? = null
    val movieAdapter get() = suggestAdapter
    lateinit var commentAdapter: CommentAdapter
    val adapter get() = commentAdapter

    var isLoadingComments = false
    /**
     * The delegate reads and writes isLoadingComments itself, so both names always hold the same
     * value. commentPage and coinBalance work the same way.
     */
    var isLoadingMoreComments by this::isLoadingComments
    var currentCommentPage = 1
    var commentPage by this::currentCommentPage
    /**
     * Page size for comment fetches. refreshComments always asks for page 1 of this size.
     */
    val commentPageSize = 20

    var dialog: Dialog? = null
    var currentDialog: Dialog? = null
    var rateDialog: Dialog? = null
    var setNameDialog: Dialog? = null
    var namePromptDialog: Dialog? = null
    /**
     * Built once on first use and reused for every reward message. Its cancel button is hidden,
     * and OK posts DetailRefreshTask 0.
     */
    val confimdialog: Dialog by lazy {
        Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_detail_message)
            findViewById<View>(ViewIds.btn_ok).setOnClickListener { handler.post(DetailRefreshTask(0, this@DetailFragment)) }
            findViewById<View>(ViewIds.btn_cancel).visibility = View.GONE
        }
    }

    var isWaitingForLogin = false
    var isSettingUsername = false
    var coins = 0
    var coinBalance by this::coins
    /** The player's ads follow the config's show_ads_in_player, as AppConfigViewModel stores it. */
    val adsDisabled get() = !appConfigViewModel.appPreferences.preferences.getBoolean("show_ads_id_player", false)

    /**
     * Bound to the main looper, so ad and player callbacks that post here run their work on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One instance, so handler.removeCallbacks in playServer can find and cancel the earlier
     * ten-minute post.
     */
    private val watchedRunnable by lazy { DetailRefreshRunnable(this) }
    private var viewCache: HashMap<Int, View?>? = null
    private var rewardedAd: RewardedAd? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * The server the user picked for a rewarded watch, kept until the video closes or cannot be
     * shown.
     */
    private var rewardServer: ServerData? = null
    /**
     * Read from the arguments on every access. requireArguments throws when the fragment was not
     * built through newInstance.
     */
    private val movieId get() = requireArguments().getInt("movie_id")

    /**
     * One listener serves both episode lists. isEpisodeListMode, not the list that was tapped,
     * decides between playing and downloading.
     */
    private val episodeClickListener = object : DownloadEpisodeAdapter.OnEpisodeClickListener {
        override fun onEpisodeClick(episodeData: DownloadEpisodeData) {
            if (isEpisodeListMode) selectEpisode(episodeData) else downloadEpisode(episodeData)
        }
    }

    private val newCommentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.getParcelableExtra<CommentData>("push_comment_data")?.let { commentAdapter.addComment(it) }
        }
    }

    private val likeCommentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Pushes without the extra are ignored, and so are likes for comments that are not in
            // the adapter.
            val push = intent?.getParcelableExtra<LikeCommentPushData>("push_like_comment") ?: return
            commentAdapter.commentsById[push.id]?.let {
                it.totalLike = push.totalLike
                commentAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainActivity = context as? MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Each button's index in this list is the action number passed to DetailClickListener, so
        // reordering the list changes what a button does. btn_back here is searched inside
        // scrollView and gets action 0. In the player list below, the btn_back inside exo_player
        // gets action 6.
        listOf(ViewIds.btn_back, ViewIds.btn_favorite, ViewIds.btn_share, ViewIds.btn_rate, ViewIds.btn_report,
            ViewIds.btn_watch, ViewIds.rl_download_movie, ViewIds.btn_watch_mode, ViewIds.btn_download_mode)
            .forEachIndexed { action, id ->
                view.findViewById<View>(ViewIds.scrollView).findViewById<View>(id).setOnClickListener(DetailClickListener(action, this))
            }
        listOf(ViewIds.btn_volume, R.id.btn_resize_mode, ViewIds.btn_exo_play, ViewIds.btn_exo_pause, ViewIds.btn_switch_full_screen,
            ViewIds.btn_lock_screen, ViewIds.btn_back, ViewIds.btn_download)
            .forEachIndexed { action, id -> exo_player.findViewById<View>(id).setOnClickListener(DetailControlsClickListener(action, this)) }
        // The index becomes the ClickHandler type: 0 is the comment field and 3 is load-more.
        listOf(ViewIds.edt_comment, ViewIds.btn_send_comment, ViewIds.btn_refresh_comment, ViewIds.btn_load_more_comment)
            .forEachIndexed { type, id -> view.findViewById<View>(id).setOnClickListener(ClickHandler(type, this)) }
        // The cast dialog opens only while a cast session is connected.
        exo_player.findViewById<View>(ViewIds.btn_media_route).setOnClickListener { showCastActionDialog() }
        view.findViewById<View>(ViewIds.btn_skip_intro).setOnClickListener {
            // introTime is in seconds. For example, 90 seeks to 90000 ms, and without a previous
            // server it seeks to 0.
            player?.seekTo((viewModel.previousServer?.introTime ?: 0) * 1000L)
        }
        exo_player.findViewById<SeekBar>(ViewIds.seekbar_change_volume).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags change the volume. progress goes to STREAM_MUSIC as the volume
                // index unchanged, and the flag 0 shows no system volume panel.
                if (fromUser) audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // The adapters have to exist before setList attaches them to their RecyclerViews.
        pageAdapter = PageAdapter(context).also { it.listener = this }
        episodeAdapter = DownloadEpisodeAdapter(context).also { it.episodeClickListener = episodeClickListener }
        downloadEpisodeAdapter = DownloadEpisodeAdapter(context).also { it.episodeClickListener = episodeClickListener }
        serverListAdapter = ServerListAdapter(context).also { it.listener = this }
        suggestAdapter = SuggestAdapter(context).also { it.itemClickListener = this }
        commentAdapter = CommentAdapter(context).also { it.listener = this }
        setList(ViewIds.rcv_episode_block, pageAdapter, RecyclerView.HORIZONTAL)
        setList(ViewIds.rcv_episode, episodeAdapter)
        setList(ViewIds.rcv_download_episode, downloadEpisodeAdapter)
        setList(ViewIds.rcv_server, serverListAdapter)
        setList(ViewIds.rcv_movies_suggest, suggestAdapter, RecyclerView.HORIZONTAL)
        setList(ViewIds.rcv_comments, commentAdapter)
        view.findViewById<Spinner>(ViewIds.follow_spinner).apply {
            adapter = FollowSpinnerAdapter(context)
            onItemSelectedListener = FollowSwitchListener(this@DetailFragment)
        }

        // Observing with the view lifecycle drops every observer when the view is destroyed, even
        // though the fragment may live on.
        val owner = viewLifecycleOwner
        viewModel.movieDetailLiveData.observe(owner, MovieDetailObserver<Any>(this))
        viewModel.movieDetailErrorLiveData.observe(owner, ErrorObserver<Error>(1, this))
        viewModel.movieSuggestionLiveData.observe(owner, SuggestionObserver<MovieSuggestionData>(this))
        viewModel.favoriteLiveData.observe(owner, DetailFragmentObserver(2, this))
        appConfigViewModel.inReviewLiveData.observe(owner, DetailFragmentObserver(1, this))
        // The same review flag also drives DetailFragmentObserver 1 above, and here it is mirrored
        // into the view model's hideSuggestions.
        appConfigViewModel.inReviewLiveData.observe(owner, Observer { viewModel.hideSuggestions.value = it })
        viewModel.movieSuggestionLiveData.observe(owner, Observer {
            // This is a second observer on suggestions. It only renames the heading after a tag
            // tap, and SuggestionObserver still fills the list.
            if (tagSearchActive) (findCachedViewById(ViewIds.tv_suggest) as TextView).setText(R.string.detail_tag_movies)
        })
        viewModel.refreshing.observe(owner, Observer {
            // Only true triggers a refresh. Writing false right away lets each new true trigger
            // exactly once, and this observer ignores its own false.
            if (it != true) return@Observer
            viewModel.refreshing.value = false
            handler.post(DetailRefreshTask(1, this))
        })
        appConfigViewModel.requestPortrait.observe(owner, DetailFragmentObserver(0, this))
        appConfigViewModel.userInfoLiveData.observe(owner, UserInfoObserver(this))
        viewModel.episodeListLiveData.observe(owner, Observer { showEpisodes(it) })
        viewModel.episodeErrorLiveData.observe(owner, DetailObserver<Error>(1, this))
        viewModel.serverListLiveData.observe(owner, Observer { servers ->
            serverListAdapter?.apply {
                items = servers.toMutableList()
                // A reward video earns the video bonus (DetailRefreshTask 1), which each row shows.
                price = appConfigViewModel.coinConfigLiveData.value?.videoBonus ?: 10
                notifyDataSetChanged()
            }
            CropImage.x(view.findViewById(ViewIds.rcv_server), servers.isEmpty())
        })
        viewModel.tokenErrorLiveData.observe(owner, ErrorObserver<Error>(0, this))
        viewModel.commentsLiveData.observe(owner, CommentsObserver(this))
        // Clears the flag refreshComments sets, so a failed fetch does not leave comments stuck as
        // loading.
        viewModel.fetchCommentsErrorLiveData.observe(owner, Observer { isLoadingComments = false })
        viewModel.postCommentLiveData.observe(owner, Observer { showPostedComment(it) })
        viewModel.postCommentErrorLiveData.observe(owner, ErrorObserver<Error>(1, this))
        viewModel.followStatusLiveData.observe(owner, Observer {
            // Spinner row 0 means followed and row 1 means not followed.
            view.findViewById<Spinner>(ViewIds.follow_spinner).setSelection(if (it) 0 else 1)
        })
        viewModel.successLiveData.observe(owner, DetailSuccessObserver<SuccessResponse>(this))
        viewModel.downloadListLiveData.observe(owner, Observer { showDownloadList(it) })
        viewModel.downloadErrorLiveData.observe(owner, DetailObserver<Error>(0, this))

        LocalBroadcastManager.getInstance(context).apply {
            // The receivers live as long as the view: they are registered here and unregistered in
            // onDestroyView.
            registerReceiver(newCommentReceiver, IntentFilter("receiver.new.comment.action"))
            registerReceiver(likeCommentReceiver, IntentFilter("receiver.like.comment.data.action"))
        }
        viewModel.fetchMovieDetail(movieId)
        viewModel.fetchMovieSuggestion(movieId)
        // Posting runs delayed actions 2 and 3 after onViewCreated returns, not inside it.
        handler.post(DetailDelayedAction(2, this))
        handler.post(DetailDelayedAction(3, this))
    }

    override fun onResume() {
        super.onResume()
        // Every resume marks this movie as the open detail again, in case another detail screen
        // overwrote the key.
        markOpen()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            markOpen()
            // Without a fragment_tag argument, the tag is rebuilt from the id. For movie 42 that
            // gives com.pririvio.mainapp.main.detail.DetailFragment-42.
            mainActivity?.setCurrentFragmentTag(requireArguments().getString("fragment_tag") ?: createTag(movieId))
        }
    }

    override fun onPause() {
        super.onPause()
        // Only local playback that is actually running is paused, and its position is saved. Once
        // the cast dialog has set REMOTE, pausing is skipped.
        if (playbackLocation == PlaybackLocation.LOCAL && player?.playWhenReady == true) {
            player?.playWhenReady = false
            saveHistory(player?.currentPosition)
        }
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).apply {
            unregisterReceiver(newCommentReceiver)
            unregisterReceiver(likeCommentReceiver)
        }
        // Pending posts are removed before the player is released, so no queued action runs
        // against a released or null player.
        handler.removeCallbacksAndMessages(null)
        player?.stop()
        player?.release()
        player = null
        super.onDestroyView()
    }

    override fun onViewsDestroyed() {
        // The cached views belong to the destroyed layout. Clearing them makes findCachedViewById
        // look them up again in a new one.
        viewCache?.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        isDestroyed = true
        val prefs = appConfigViewModel.appPreferences
        // The key is removed only while it still names this movie, because another detail screen
        // may have stored its own id since then.
        if (prefs.getCurrentDetailOpen() == movieId) {
            prefs.preferences.edit().remove("current_detail_open_key").apply()
        }
    }

    /** In landscape, back brings the screen to portrait first. */
    override fun isBackHandled(): Boolean {
        // Only the three landscape requests count. Any other orientation, including unspecified,
        // lets back go on as usual.
        if (mainActivity?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
            mainActivity?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE &&
            mainActivity?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) return false
        appConfigViewModel.setRequestPortrait(true)
        return true
    }

    /** Pushes about this movie go to this screen (AniMessagingService reads the key). */
    private fun markOpen() {
        appConfigViewModel.appPreferences.preferences.edit().putInt("current_detail_open_key", movieId).apply()
    }

    // Looks up a view of the fragment's layout once and keeps it for later calls.
    fun findCachedViewById(id: Int): View? {
        // The cache also stores null results, and a null entry is looked up again on the next
        // call. Before the view exists, the method returns null without caching anything.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            val rootView = this.view ?: return null
            cachedView = rootView.findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    private fun setList(id: Int, listAdapter: RecyclerView.Adapter<*>?, orientation: Int = RecyclerView.VERTICAL) {
        (findCachedViewById(id) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context, orientation, false)
            // With nested scrolling off, the list scrolls with its parent and does not scroll on
            // its own. The orientation is vertical unless a caller passes another.
            isNestedScrollingEnabled = false
            adapter = listAdapter
        }
    }

    /**
     * The dialog is already showing when it is returned, so callers attach their listeners to a
     * visible dialog.
     */
    private fun openDialog(layout: Int): Dialog = Dialog(requireContext()).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layout)
        show()
    }

    fun changeOrientation(orientation: Int) {
        mainActivity?.requestedOrientation = orientation
        findCachedViewById(ViewIds.scrollView)?.let { CropImage.x(it, orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) }
    }

    fun setScreenOrientation(orientation: Int) = changeOrientation(orientation)

    /** Play or pause: the play and pause buttons share this. */
    fun onChangeWatchToClicked() {
        // Toggles between playing and paused. Without a player it does nothing.
        player?.let { it.playWhenReady = !it.playWhenReady }
    }

    /**
     * Downloads are refused only while the review flag is true, so a flag that has not loaded yet
     * allows them.
     */
    fun canDownload() = appConfigViewModel.inReviewLiveData.value != true

    /** The page of episodes: its block in the block list, its rows in both episode lists. */
    private fun showEpisodes(list: ListEpisodeData) {
        val total = list.totalItems ?: 0
        // first is the 1-based number of the page's first episode. With a pageSize of 50 and
        // currentPage 3, first is 101, and with 120 episodes the blocks start at 1, 51 and 101.
        val first = ((list.currentPage ?: 1) - 1) * viewModel.pageSize + 1
        pageAdapter?.apply {
            episodes = (1..total step viewModel.pageSize).map { CropImage.m(total, it) }.toMutableList()
            // The selection is reset before selectEpisode(first) marks the current block. The
            // scroll waits 200 ms and uses 0 if no block matched.
            selectedIndex = -1
            selectEpisode(first)
            handler.postDelayed(ScrollToPositionRunnable(this, selectedIndex.coerceAtLeast(0)), 200)
        }
        listOf(episodeAdapter, downloadEpisodeAdapter).forEach {
            // Both lists hold the same page and offset, so a row index maps to the same episode
            // number in either mode.
            it?.groupOffset = first
            it?.setEpisodes(list.data.orEmpty(), 0)
        }
        val isMovie = viewModel.movieDetailLiveData.value?.movieType.equals(MovieDetailData.MOVIE_TYPE_MOVIE, true)
        // While in review, the movie and episode buttons keep their current visibility. isMovie
        // compares without case and is false when there is no detail yet.
        if (appConfigViewModel.inReviewLiveData.value == true) return
        CropImage.x(findCachedViewById(ViewIds.btn_watch)!!, !isMovie)
        CropImage.x(findCachedViewById(ViewIds.rl_download_movie)!!, !isMovie)
        CropImage.x(findCachedViewById(ViewIds.rl_episodes)!!, isMovie)
    }

    /** The episode tapped in watch mode: its servers are listed for a choice. */
    private fun selectEpisode(episodeData: DownloadEpisodeData) {
        val adapter = episodeAdapter ?: return
        val index = adapter.episodes.indexOf(episodeData)
        // The episode number is the page offset plus the row index. For example, offset 101 and
        // row 4 give episode 105.
        selectedPageNumber = adapter.groupOffset + index
        // getOrNull makes a previousSelected of -1, or one from an older page, a no-op.
        adapter.episodes.getOrNull(adapter.previousSelected)?.isSelected = false
        episodeData.isSelected = true
        adapter.previousSelected = index
        adapter.notifyDataSetChanged()
        viewModel.previousServer = episodeData.server
        // Servers are resolved only when the episode carries serverData. The label is updated
        // either way.
        episodeData.server.serverData?.let { viewModel.resolveServers(it) }
        updateServerInfo()
    }

    /** The episode tapped in download mode: its links, fetched once, then listed. */
    private fun downloadEpisode(episodeData: DownloadEpisodeData) {
        // Links already fetched are shown again without a new request.
        if (episodeData.isHasDownloadData) return showDownloadList(episodeData.downloadData.orEmpty())
        val pageUrl = episodeData.server.downloadPageUrl
        // Only one page fetch runs at a time: while downloadTask is set, further taps do nothing.
        // An episode without a download page is skipped too.
        if (!canDownload() || viewModel.downloadTask != null || pageUrl == null) return
        viewModel.downloadTask = episodeData
        episodeData.isGettingDownloadData = true
        downloadEpisodeAdapter?.notifyDataSetChanged()
        viewModel.userAgent = appConfigViewModel.userAgent
        val observer = viewModel.DownloadPageHtmlObserver()
        viewModel.movieRepository.getDownloadPageHtml(pageUrl, viewModel.userAgent).subscribe(observer)
        // The observer is added to the view model's disposables, so it is disposed along with the
        // others there.
        viewModel.compositeDisposable.add(observer)
    }

    private fun showDownloadList(downloads: List<DownloadData>) {
        // The download icons in the page and in the player are reset, and a new server adapter is
        // built for each list that is shown.
        findCachedViewById(ViewIds.ic_download_movie)?.let { CropImage.X(it) }
        findCachedViewById(ViewIds.ic_loading_download)?.let { CropImage.v(it) }
        CropImage.X(exo_player.findViewById<ImageView>(ViewIds.btn_download))
        CropImage.v(exo_player.findViewById<ProgressBar>(ViewIds.download_progressing))
        downloadEpisodeAdapter?.notifyDataSetChanged()
        downloadServerAdapter = DownloadServerAdapter(requireContext()).also {
            it.listener = this
            it.downloads = downloads
        }
        // The dialog is kept in currentDialog so that a link chosen in onItemClick can close it.
        currentDialog = openDialog(R.layout.dialog_server_download).apply {
            findViewById<RecyclerView>(ViewIds.rcv_server_download).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = downloadServerAdapter
            }
            findViewById<View>(ViewIds.btn_close).setOnClickListener(DetailDismissListener(this@DetailFragment))
        }
    }

    /** A chosen link is downloaded into the PririVio folder the downloaded-videos screen lists. */
    override fun onItemClick(downloadData: DownloadData) {
        currentDialog?.dismiss()
        // The file name is the link's title or the movie name plus .mp4. For example, a title Ep 5
        // gives Ep 5.mp4 in the folder under Downloads.
        val name = "${downloadData.title ?: viewModel.movieDetailLiveData.value?.movieName}.mp4"
        // The download sends the same User-Agent as the page fetch, and its notification stays
        // after it completes.
        val request = DownloadManager.Request(Uri.parse(downloadData.downloadUrl))
            .addRequestHeader("User-Agent", viewModel.userAgent)
            .setTitle(name)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "PririVio/$name")
        (requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        Toast.makeText(context, getString(R.string.detail_download_started, name), Toast.LENGTH_SHORT).show()
    }

    override fun onNormalWatchClick(serverData: ServerData, position: Int) = playServer(serverData)

    /**
     * Coins for a rewarded video first; when none can be shown, or the player's ads are off (no
     * rewarded step then), the server plays as usual.
     */
    override fun onRewardWatchClick(serverData: ServerData, position: Int) {
        rewardServer = serverData
        // Ads off plays the server right away. A loaded video is shown at once. Otherwise a load
        // starts, and its callback shows the video or falls back.
        if (adsDisabled) noRewardedAd() else if (rewardedAd?.isLoaded == true) showRewardedAd() else loadRewardedAd()
    }

    fun playServer(server: ServerData) {
        // A server without a url does nothing.
        val url = server.url ?: return
        // Iframe servers open a separate activity with the url. No player, history or watch timer
        // is set up for them.
        if (server.typeServer.equals(MovieDetailData.Companion.ServerType.IFRAME.type, true)) {
            startActivity(Intent(context, IframePlayerActivity::class.java).putExtra("key_movie_url", url))
            return
        }
        currentMedia = url
        CropImage.X(findCachedViewById(ViewIds.rl_player)!!)
        CropImage.X(exo_player)
        // The episode list's User-Agent comes first. The app config's User-Agent is used only when
        // the list has none.
        val userAgent = viewModel.episodeListLiveData.value?.userAgent ?: appConfigViewModel.userAgent
        val factory = DefaultHttpDataSourceFactory(userAgent)
        // Any url containing .m3u8 plays as HLS, and anything else plays as a progressive file.
        val source = if (url.contains(".m3u8")) HlsMediaSource.Factory(factory).createMediaSource(Uri.parse(url))
        else ProgressiveMediaSource.Factory(factory).createMediaSource(Uri.parse(url))
        // The player is built once and reused for later servers. Its listener is added only at
        // creation, so listeners never pile up.
        val player = player ?: SimpleExoPlayer.Builder(requireContext()).build().also {
            it.addListener(DetailPlayerListener(this))
            exo_player.player = it
            player = it
        }
        player.prepare(source)
        player.playWhenReady = true
        val introTime = viewModel.previousServer?.introTime ?: 0
        // With an intro of 75 seconds, the skip button appears and delayed action 0 is posted for
        // 75000 ms. An intro of 0 schedules nothing.
        if (introTime > 0) {
            CropImage.X(findCachedViewById(ViewIds.btn_skip_intro)!!)
            handler.postDelayed(DetailDelayedAction(0, this), introTime * 1000L)
        }
        // No position is known at start, so the history entry is written with null.
        saveHistory(null)
        prefetchNext()
        // Ten minutes of an episode count as a watched video: coins and the watch count.
        handler.removeCallbacks(watchedRunnable)
        // Removing the earlier post first restarts the count when servers change, so ten minutes
        // (600000 ms) are measured from the last start.
        handler.postDelayed(watchedRunnable, 10 * 60_000L)
    }

    /** The episode after the one playing, so that it starts when this one ends. */
    private fun prefetchNext() {
        val total = viewModel.episodeListLiveData.value?.totalItems ?: 0
        // With episode 50 playing and a pageSize of 50, next is 51. If the adapter does not hold
        // it, page (51 - 1) / 50 + 1 = 2 is fetched. After the last episode nothing happens.
        val next = selectedPageNumber + 1
        if (next > total) return
        viewModel.pageNumber = next
        val nextServer = episodeAdapter?.serverAt(next)
        if (nextServer == null) {
            viewModel.fetchNextEpisodePage(movieId, (next - 1) / viewModel.pageSize + 1)
        } else {
            viewModel.currentServer = nextServer
            nextServer.serverData?.let { viewModel.fetchNextServerToken(it) }
        }
    }

    /** The watch history (and for a series the episode watched, for the next-episode reminder). */
    private fun saveHistory(position: Long?) {
        // Nothing is saved before the detail with its id has arrived.
        val movie = viewModel.movieDetailLiveData.value ?: return
        val id = movie.id ?: return
        val db = viewModel.db
        val history = MovieHistory(id, movie.movieName, movie.subType, movie.movieType, movie.thumbnail, movie.yearReleased,
            viewModel.previousServer?.title, movie.rate, System.currentTimeMillis(), position)
        // Both writes run on the database's io scheduler and report on the main thread. Their
        // disposables are held by the view model.
        viewModel.compositeDisposable.add(Observable.create(SaveMovieHistoryOnSubscribe(db, history))
            .subscribeOn(db.rxSchedulers.io()).observeOn(db.rxSchedulers.androidMainThread())
            .subscribeWith(viewModel.BooleanResultObserver()))
        // Movies stop here, and only series also get the episode entry.
        if (movie.movieType.equals(MovieDetailData.MOVIE_TYPE_MOVIE, true)) return
        val total = viewModel.episodeListLiveData.value?.totalItems ?: 0
        val series = SeriesHistory(id, selectedPageNumber, movie.movieName, movie.thumbnail, total, selectedPageNumber,
            total, System.currentTimeMillis())
        viewModel.compositeDisposable.add(Observable.create(SaveSeriesHistoryOnSubscribe(db, series))
            .subscribeOn(db.rxSchedulers.io()).observeOn(db.rxSchedulers.androidMainThread())
            .subscribeWith(viewModel.BooleanResultObserver()))
    }

    fun updateServerInfo() {
        (findCachedViewById(ViewIds.episode_name_label) as TextView?)?.text = viewModel.previousServer?.title
    }

    /**
     * A refresh always starts again from page 1 with 20 comments.
     */
    fun refreshComments() {
        isLoadingComments = true
        viewModel.fetchComments(0, 1, commentPageSize)
    }

    /** A name is needed first: without a user the user is loaded, without a name it is asked for. */
    fun postComment() {
        val info = appConfigViewModel.userInfoLiveData.value
        if (info?.userId == null) {
            // This flag lets a later user-info answer resume posting, and onUserLoggedIn does that
            // by calling postComment again.
            isWaitingForLogin = true
            appConfigViewModel.loadUserInfo(CropImage.l(requireContext()))
            return
        }
        if (info.username.isNullOrBlank()) return showSetNameDialog()
        // The comment text is trimmed before it is sent, and it is sent with the user's id, name
        // and avatar.
        val text = (findCachedViewById(ViewIds.edt_comment) as EditText).text.toString().trim()
        viewModel.postComment(CommentRequest(info.userId, info.username, info.avatarUrl, text))
    }

    fun onUserLoggedIn() = postComment()

    private fun showPostedComment(response: PostCommentResponse) {
        val info = appConfigViewModel.userInfoLiveData.value
        // The posted comment is added at once with the user's own name and avatar, and the input
        // field is then cleared.
        commentAdapter.addComment(CommentData(response.id, info?.username, info?.avatarUrl, response.comment,
            response.createdAt, response.totalLike, 0, response.isLike, false))
        CropImage.X(findCachedViewById(ViewIds.comment_layout)!!)
        (findCachedViewById(ViewIds.edt_comment) as EditText).setText("")
    }

    private fun showSetNameDialog() {
        setNameDialog = openDialog(R.layout.dialog_set_name).apply {
            findViewById<View>(ViewIds.btn_cancel).setOnClickListener(DismissClickListener(this@DetailFragment))
            findViewById<View>(ViewIds.btn_set).setOnClickListener {
                // This flag marks the name change as coming from this dialog before the request
                // goes out.
                isSettingUsername = true
                appConfigViewModel.setUserName(findViewById<EditText>(ViewIds.edt_user_name).text.toString().trim())
            }
        }
    }

    fun showRateDialog() {
        rateDialog = openDialog(R.layout.dialog_rate).also {
            currentDialog = it
            it.findViewById<View>(ViewIds.btn_submit).setOnClickListener(RateDialogClickListener(this))
            it.findViewById<View>(ViewIds.btn_cancel).setOnClickListener(DetailDismissListener(this))
        }
    }

    fun showReportDialog() {
        dialog = openDialog(R.layout.dialog_report).apply {
            // The report form starts with the title of the episode last selected.
            findViewById<EditText>(ViewIds.edt_episode_name).setText(viewModel.previousServer?.title)
            findViewById<View>(ViewIds.btn_submit).setOnClickListener(ReportClickListener(this@DetailFragment))
            findViewById<View>(ViewIds.btn_cancel).setOnClickListener(DetailDismissListener2(this@DetailFragment))
        }
    }

    /** Like or unlike: shown at once, then sent. */
    override fun onLikeClick(comment: CommentData) {
        // Comments without an id are ignored.
        val commentId = comment.id ?: return
        val isLike = comment.isLike != true
        comment.isLike = isLike
        // The change shows before the request. With 7 likes, a first tap gives 8 and liked, and a
        // second tap gives 7 again.
        comment.totalLike = (comment.totalLike ?: 0) + if (isLike) 1 else -1
        commentAdapter.notifyDataSetChanged()
        viewModel.likeComment(commentId, LikeCommentRequest(appConfigViewModel.userId, movieId, isLike))
    }

    override fun onReportClick(comment: CommentData) {
        dialog = openDialog(R.layout.dialog_detail_message).apply {
            findViewById<TextView>(ViewIds.message).setText(R.string.detail_report_comment_confirm)
            findViewById<View>(ViewIds.btn_ok).setOnClickListener(ReportCommentClickListener(this@DetailFragment, comment))
            findViewById<View>(ViewIds.btn_cancel).setOnClickListener(DetailDismissListener2(this@DetailFragment))
        }
    }

    /**
     * A plain tap on a comment does nothing.
     */
    override fun onItemClick(comment: CommentData) {}

    /** A suggested movie opens in its own detail screen. */
    override fun onItemClick(movieId: Int, pos: Int) {
        // Each suggestion opens a new fragment. createTag gives the same movie the same tag every
        // time.
        val tag = createTag(movieId)
        mainActivity?.showInterstitialOrNavigate(tag, newInstance(movieId, tag))
    }

    /** A block of episodes: its page is fetched. */
    override fun onEpisodeSelected(season: Int, episode: Int) {
        // The block index counts from 0 and pages count from 1, so block 2 fetches page 3.
        viewModel.fetchEpisodeList(movieId, viewModel.pageSize, season + 1, null)
    }

    fun loadRewardedAd() {
        // Without a rewarded unit id, the chosen server plays without the video.
        val rewardedId = appConfigViewModel.adDataLiveData.value?.admobData?.rewardedId ?: return noRewardedAd()
        rewardedAd = RewardedAd(requireContext(), rewardedId).also {
            it.loadAd(AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
                override fun onRewardedAdLoaded() {
                    // A video that loads after rewardServer was cleared, as after the preload in
                    // onRewardedAdClosed, just waits for the next reward tap.
                    if (rewardServer != null) handler.post(DetailDelayedAction(5, this@DetailFragment))
                }

                override fun onRewardedAdFailedToLoad(error: LoadAdError) = noRewardedAd()
            })
        }
    }

    /** No rewarded video to show: the chosen server plays without coins. */
    private fun noRewardedAd() {
        // rewardServer is cleared before playing, so a late load or close cannot start the same
        // server twice.
        val server = rewardServer ?: return
        rewardServer = null
        Toast.makeText(context, R.string.detail_no_reward_video, Toast.LENGTH_SHORT).show()
        playServer(server)
    }

    /** Shows the rewarded video; its reward claims the coins, its close plays the chosen server. */
    fun showRewardedAd() {
        // Without a MainActivity host, the video is not shown.
        val activity = mainActivity ?: return
        rewardedAd?.show(activity, object : RewardedAdCallback() {
            override fun onUserEarnedReward(reward: RewardItem) {
                // Each earned reward posts DetailRefreshTask 1 and shows the shared confirmation
                // with the bonus, which is 10 while the coin config is missing.
                handler.post(DetailRefreshTask(1, this@DetailFragment))
                confimdialog.findViewById<TextView>(ViewIds.message).text =
                    getString(R.string.detail_reward_coins, appConfigViewModel.coinConfigLiveData.value?.videoBonus ?: 10)
                confimdialog.show()
            }

            override fun onRewardedAdClosed() {
                // The server plays on close whether or not the reward was earned. Then the next
                // video is loaded ahead of time.
                rewardServer?.let { playServer(it) }
                rewardServer = null
                loadRewardedAd()
            }
        })
    }

    fun loadInterstitialAd() {
        // Without an interstitial unit id, no ad is loaded.
        val interstitialId = appConfigViewModel.adDataLiveData.value?.admobData?.interstitialId ?: return
        interstitialAd = InterstitialAd(requireContext()).also {
            it.adUnitId = interstitialId
            it.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // Delayed action 1 is posted adsIntervalMs after each load, and a close posts
                    // action 4.
                    handler.postDelayed(DetailDelayedAction(1, this@DetailFragment), appConfigViewModel.adsIntervalMs)
                }

                override fun onAdClosed() {
                    handler.post(DetailDelayedAction(4, this@DetailFragment))
                }
            }
            it.loadAd(AdRequest.Builder().build())
        }
    }

    /** The detail interstitial, shown while the player pauses for it. */
    fun showInterstitialAd() {
        // The player pauses only when an ad is really loaded and about to show.
        if (interstitialAd?.isLoaded != true) return
        player?.playWhenReady = false
        interstitialAd?.show()
    }

    /** After the interstitial: playback goes on and the next one loads. */
    fun resumeAfterInterstitialAd() {
        player?.playWhenReady = true
        // Loading again here means another interstitial is requested after every one that closes.
        loadInterstitialAd()
    }

    private fun showCastActionDialog() {
        val session = CastContext.getSharedInstance(requireContext()).sessionManager.currentCastSession
        // Without a connected cast session, no dialog opens.
        if (session?.isConnected != true) return
        val client = session.remoteMediaClient
        val castDialog = openDialog(R.layout.dialog_cast_action)
        castDialog.findViewById<RecyclerView>(ViewIds.rcv_cast_action).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = CastActionAdapter(context).also {
                // The list order here is the order shown: cast now, add to queue, play on phone.
                it.items = mutableListOf(
                    CastActionItem(getString(R.string.cast_now_item), CastAction.CAST_NOW),
                    CastActionItem(getString(R.string.add_to_queue_item), CastAction.ADD_TO_QUEUE),
                    CastActionItem(getString(R.string.play_on_phone_item), CastAction.PLAY_ON_PHONE)
                )
                it.listener = CastActionHandler(this@DetailFragment, castDialog, client)
            }
        }
        // A callback is registered on each opening. Setting REMOTE at once means onPause leaves
        // the local player alone from now on.
        client.registerCallback(CastListener(this, client))
        playbackLocation = PlaybackLocation.REMOTE
    }

    companion object {
        /**
         * The class's full name, which createTag puts in front of the movie id.
         */
        val TAG: String = DetailFragment::class.java.name

        fun newInstance(movieId: Int, tag: String) = DetailFragment().apply {
            arguments = Bundle().apply {
                putInt("movie_id", movieId)
                putString("fragment_tag", tag)
            }
        }

        /**
         * For example, movie 42 gives com.pririvio.mainapp.main.detail.DetailFragment-42.
         */
        fun createTag(movieId: Int) = "$TAG-$movieId"

        fun viewModelOf(fragment: DetailFragment) = fragment.viewModel
        fun getViewModel(fragment: DetailFragment) = fragment.viewModel
        fun canDownload(fragment: DetailFragment) = fragment.canDownload()

        /** A seek past the intro hides the skip-intro button. */
        fun handleSeekProcessed(fragment: DetailFragment) {
            // The button hides only once the position reaches the intro's end. For example, an
            // intro of 90 s hides it from 90000 ms on, and with no player the position counts as
            // 0.
            val introEnd = (fragment.viewModel.previousServer?.introTime ?: 0) * 1000L
            if ((fragment.player?.currentPosition ?: 0L) >= introEnd) {
                fragment.findCachedViewById(ViewIds.btn_skip_intro)?.let { CropImage.v(it) }
            }
        }

        /** The detail is shown, its categories as tags; its comments load. */
        fun showDetails(fragment: DetailFragment) {
            fragment.findCachedViewById(ViewIds.view_info)?.let { CropImage.X(it) }
            (fragment.findCachedViewById(R.id.ll_tags) as ViewGroup).apply {
                // Old tags are removed first, so a repeated detail answer does not add the same
                // tags twice.
                removeAllViews()
                fragment.viewModel.movieDetailLiveData.value?.categories.orEmpty().forEach { tag ->
                    addView(LayoutInflater.from(context).inflate(R.layout.item_detail_tag, this, false).also {
                        (it as TextView).text = tag
                        it.setOnClickListener(TagClickListener(fragment, tag))
                    })
                }
            }
            // Comments load only after the detail is shown.
            fragment.refreshComments()
        }

        fun hideLoading(fragment: DetailFragment) {
            fragment.findCachedViewById(ViewIds.loading)?.let { CropImage.v(it) }
            fragment.appConfigViewModel.setLoading(false)
        }

        fun getMediaInfo(fragment: DetailFragment): MediaInfo {
            val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
            metadata.putString(MediaMetadata.KEY_TITLE, fragment.viewModel.movieDetailLiveData.value?.movieName)
            metadata.putString(MediaMetadata.KEY_SUBTITLE, fragment.viewModel.previousServer?.title)
            // currentMedia becomes the cast content id, and the title and subtitle come from the
            // movie and the selected episode.
            return MediaInfo.Builder(fragment.currentMedia)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("video/mp4")
                .setMetadata(metadata)
                .build()
        }
    }
}

/**
 * Calls dismiss, so the dialog is closed the same way from either name.
 */
fun Dialog.close() = dismiss()
