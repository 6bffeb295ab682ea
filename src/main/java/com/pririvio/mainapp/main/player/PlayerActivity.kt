/*
 * Plays a movie URL from the launching intent with ExoPlayer and hands playback to a Cast receiver
 * when a cast session connects. onCreate reads the intent extras, gives each control in the player
 * view a listener with its own number, builds the player and prepares a source that initExoPlayer
 * picks by stream type. Two fields, playbackLocation and playbackState, steer behaviour. The
 * session listener switches location to REMOTE and loads the same media on the receiver through
 * buildMediaInfo, starting at the local position, while togglePlayback either toggles local play
 * or opens the cast action dialog. Cast listeners are added in onResume and removed in onPause,
 * and the player is released in onDestroy.
 */
package com.pririvio.mainapp.main.player

import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.common.images.WebImage
import com.tapjoy.Tapjoy
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R

import java.util.HashMap

import kotlin.LazyThreadSafetyMode

import unnamed.ActivityStateRunnable
import unnamed.ButtonClickListener
import unnamed.CastAction
import unnamed.CastActionAdapter
import unnamed.CastActionItem
import unnamed.CastActionListener
import unnamed.CastSessionManager
import unnamed.CastSessionListener
import unnamed.ConfirmDialogClickListener
import unnamed.PlaybackLocation
import unnamed.PlaybackSpeedAdapter
import unnamed.PlayerState
import unnamed.PlayerStateListener
import unnamed.PlayerViewModel
import unnamed.SpeedSelectionListener
import unnamed.StreamType
import unnamed.ViewIds
import unnamed.VolumeChangeListener

class PlayerActivity: AppCompatActivity() {

    /**
     * Stays null when the intent has no usable URL, so every player?. call in this class then does
     * nothing.
     */
    var player: SimpleExoPlayer? = null
    /**
     * Built on the first back press and reused for every later one.
     */
    var confirmDialog: Dialog? = null
    var castContext: CastContext? = null
    /**
     * Cleared in onPause and read again in onResume, so outside the resumed window it is null and
     * togglePlayback treats the device as not connected.
     */
    var castSession: CastSession? = null
    /**
     * Created on first use by findCachedViewById; it is never cleared.
     */
    private var viewCache: HashMap<Int, View>? = null
    var audioManager: AudioManager? = null
    /**
     * LazyThreadSafetyMode.NONE skips locking. It is safe here only while every access happens on
     * the main thread, as all callers in this class do.
     */
    val viewModel: PlayerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        CropImage.t(this, PlayerViewModel::class, null, null) as PlayerViewModel
    }
    /**
     * The no-argument constructor binds to the looper of the creating thread, the main thread
     * here. onDestroy drains every callback from it.
     */
    val handler: Handler = Handler()

    /**
     * togglePlayback switches on these two: the location picks the phone or the cast device, and
     * the state what a tap on the phone does.
     */
    var playbackState: PlayerState = PlayerState.IDLE
    var playbackLocation: PlaybackLocation = PlaybackLocation.LOCAL
    // The listeners' names for the two states above, and for this activity's views.
    var playerState by this::playbackState
    val binding get() = this
    /**
     * Looks the controller up inside the PlayerView on each access rather than caching it.
     */
    val controls: View get() = (findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById(ViewIds.exo_controller)

    /**
     * Each start or resume, successful or not, maps to exactly one of the two private handlers
     * below. The suspended, resuming, starting and ending callbacks change nothing.
     */
    val castSessionManagerListener: SessionManagerListener<CastSession> =
        object : SessionManagerListener<CastSession> {
            override fun onSessionSuspended(session: CastSession?, code: Int) {}

            override fun onSessionResuming(session: CastSession?, sessionId: String?) {}

            override fun onSessionEnded(session: CastSession?, code: Int) {
                onApplicationDisconnected()
            }

            override fun onSessionStarted(session: CastSession?, sessionId: String?) {
                onApplicationConnected(session)
            }

            override fun onSessionResumeFailed(session: CastSession?, code: Int) {
                onApplicationDisconnected()
            }

            override fun onSessionResumed(session: CastSession?, wasSuspended: Boolean) {
                onApplicationConnected(session)
            }

            override fun onSessionStartFailed(session: CastSession?, code: Int) {
                onApplicationDisconnected()
            }

            override fun onSessionStarting(session: CastSession?) {}

            override fun onSessionEnding(session: CastSession?) {
            }

            // The order matters: the location becomes REMOTE and the local player is paused before
            // the receiver load, so audio never plays on both the phone and the receiver.
            private fun onApplicationConnected(castSession: CastSession?) {
                this@PlayerActivity.castSession = castSession
                playbackLocation = PlaybackLocation.REMOTE
                player?.playWhenReady = false
                // The position is read after the pause, so the receiver starts where the phone
                // stopped. For example, 42000 ms locally becomes setCurrentTime(42000). Without a
                // player it starts at 0.
                val seekPosition = player?.currentPosition ?: 0L
                // Does nothing when the session has no remote media client; the location still
                // stays REMOTE.
                this@PlayerActivity.castSession?.remoteMediaClient?.run {
                    registerCallback(CastSessionListener(this@PlayerActivity, this))

                    val request = MediaLoadRequestData.Builder()
                        .setMediaInfo(buildMediaInfo())
                        .setAutoplay(true)
                        .setCurrentTime(seekPosition)
                        .build()
                    // Autoplay is set on the request, so the receiver starts without a further
                    // command.
                    load(request)
                }
            }

            // Playback returns to the phone in the PAUSED state without resuming the player, so
            // the next togglePlayback tap takes the PLAYING/PAUSED branch and starts it.
            fun onApplicationDisconnected() {
                playbackState = PlayerState.PAUSED
                playbackLocation = PlaybackLocation.LOCAL
            }
        }

    // State 1 means that no cast device is available.
    var castStateListener: CastStateListener = CastStateListener { state ->
        if (state != 1) onCastStateChanged()
    }

    private fun onCastStateChanged() {
        // Nothing to do.
    }

    /**
     * The test is "not portrait" rather than "landscape", so the unspecified orientation an
     * activity starts with also counts as full screen. The first tap therefore requests portrait.
     */
    fun switchScreenOrientation() {
        requestedOrientation = if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            (findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageView>(ViewIds.btn_switch_full_screen)
                .setImageResource(R.drawable.ic_fullscreen_24)
            CropImage.v((findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageView>(ViewIds.btn_lock_screen))
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            (findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageView>(ViewIds.btn_switch_full_screen)
                .setImageResource(R.drawable.ic_fullscreen_exit_24)
            (findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageView>(ViewIds.btn_lock_screen)
                .setImageResource(R.drawable.ic_lock_open_24)
            // Entering landscape also resets the lock button's icon to unlocked.
            CropImage.X((findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageView>(ViewIds.btn_lock_screen))
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
    }

    /**
     * While the location is REMOTE a tap never touches the local player; it only offers the cast
     * actions, and only while the session is connected.
     */
    fun togglePlayback() {
        when (playbackLocation) {
            // Playback on the phone
            PlaybackLocation.LOCAL -> when (playbackState) {
                PlayerState.PLAYING, PlayerState.PAUSED -> {
                    // Inverts the current flag; with a null player the result is true. Example:
                    // playing (true) becomes false, the play button gets false and the pause
                    // button true.
                    val playWhenReady = player?.playWhenReady != true
                    player?.playWhenReady = playWhenReady
                    CropImage.x(
                        (findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageButton>(ViewIds.btn_exo_play),
                        playWhenReady
                    )
                    CropImage.x(
                        (findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageButton>(ViewIds.btn_exo_pause),
                        !playWhenReady
                    )
                }
                // ENDED restarts from 0 with autoplay; BUFFERING and IDLE do nothing.
                PlayerState.ENDED -> {
                    // Play and pause are updated before the restart, and the calls on the two
                    // buttons are swapped relative to the REMOTE setup in onCreate.
                    CropImage.v((findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageButton>(ViewIds.btn_exo_play))
                    CropImage.X((findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageButton>(ViewIds.btn_exo_pause))
                    // Restart from the beginning
                    player?.seekTo(0L)
                    player?.playWhenReady = true
                }
                else -> {}
            }
            // Playback on the cast device
            PlaybackLocation.REMOTE -> if (castSession?.isConnected == true) showCastActionDialog()
        }
    }

    /**
     * Checks the connection again and also needs a remote media client; if either is missing it
     * returns without showing anything.
     */
    private fun showCastActionDialog() {
        if (castSession?.isConnected != true) return
        val remoteMediaClient = castSession?.remoteMediaClient ?: return
        val queue = CastSessionManager.getInstance(this)
        val castActionDialog = Dialog(this)
        castActionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        castActionDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        castActionDialog.setContentView(R.layout.dialog_cast_action)
        castActionDialog.findViewById<RecyclerView>(ViewIds.rcv_cast_action).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        castActionDialog.findViewById<RecyclerView>(ViewIds.rcv_cast_action)
            .addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        val castActionAdapter = CastActionAdapter(this)
        // CAST_NEXT is offered only when the shared queue is non-empty by both its flag and its
        // size. Otherwise the list has three entries instead of four.
        val actions = if (!queue.queueEmpty && queue.getQueueSize() != 0) {
            mutableListOf(
                CastActionItem(getString(R.string.cast_now_item), CastAction.CAST_NOW),
                CastActionItem(getString(R.string.cast_next_item), CastAction.CAST_NEXT),
                CastActionItem(getString(R.string.add_to_queue_item), CastAction.ADD_TO_QUEUE),
                CastActionItem(getString(R.string.play_on_phone_item), CastAction.PLAY_ON_PHONE)
            )
        } else {
            mutableListOf(
                CastActionItem(getString(R.string.cast_now_item), CastAction.CAST_NOW),
                CastActionItem(getString(R.string.add_to_queue_item), CastAction.ADD_TO_QUEUE),
                CastActionItem(getString(R.string.play_on_phone_item), CastAction.PLAY_ON_PHONE)
            )
        }
        castActionAdapter.items = actions
        castActionAdapter.notifyDataSetChanged()
        // The listener gets the dialog and the client so that a chosen action can act on the
        // receiver and close the dialog.
        castActionAdapter.listener = CastActionListener(this, castActionDialog, remoteMediaClient)
        castActionDialog.findViewById<RecyclerView>(ViewIds.rcv_cast_action).adapter = castActionAdapter
        castActionDialog.show()
    }

    override fun onBackPressed() {
        // The null check keeps the dialog and its listeners built once. Later presses only show
        // the existing dialog again.
        if (confirmDialog == null) {
            confirmDialog = Dialog(this).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setContentView(R.layout.dialog_confirm)
                findViewById<TextView>(ViewIds.title)?.apply {
                    text = getString(R.string.confirm_title)
                }
                findViewById<TextView>(ViewIds.description)?.apply {
                    text = getString(R.string.confirm_out_description)
                }
                findViewById<TextView>(ViewIds.btn_cancel)?.apply {
                    // Cancel and OK share one listener class, told apart by the numbers 0 and 1.
                    setOnClickListener(ConfirmDialogClickListener(0, this@PlayerActivity))
                }
                findViewById<TextView>(ViewIds.btn_ok)?.apply {
                    setOnClickListener(ConfirmDialogClickListener(1, this@PlayerActivity))
                }
            }
        }
        confirmDialog?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature must be requested before setContentView on the next lines, or the
        // window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_player)
        // Getting the shared CastContext can throw, for example without Play Services. The catch
        // then leaves castContext null and the location LOCAL, and every later cast call is
        // skipped through ?. calls.
        try {
            castContext = CastContext.getSharedInstance(this)
            castSession =
                castContext?.run {
                    sessionManager?.currentCastSession
                }
            playbackLocation =
                if (castSession?.isConnected == true) PlaybackLocation.REMOTE else PlaybackLocation.LOCAL
            playbackState = PlayerState.IDLE
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each control is wired to a ButtonClickListener with this activity and its own number
        // from 0 to 6. The volume seek bar and speed spinner get their own listeners.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        (findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageView>(ViewIds.btn_volume)
            .setOnClickListener(ButtonClickListener(0, this))
        (findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageView>(ViewIds.exo_fullscreen_button)
            .setOnClickListener(ButtonClickListener(1, this))
        (findCachedViewById(ViewIds.exo_player) as PlayerView).setFastForwardIncrementMs(10000)
        (findCachedViewById(ViewIds.exo_player) as PlayerView).setRewindIncrementMs(10000)
        (findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<SeekBar>(ViewIds.seekbar_change_volume)
            .setOnSeekBarChangeListener(
                VolumeChangeListener(
                    this
                )
            )
        (findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageButton>(ViewIds.btn_exo_play)
            .setOnClickListener(ButtonClickListener(2, this))
        (findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageButton>(ViewIds.btn_exo_pause)
            .setOnClickListener(ButtonClickListener(3, this))

        // When a session is already connected at launch, the play and pause buttons get the
        // opposite calls to the ENDED branch of togglePlayback.
        if (playbackLocation == PlaybackLocation.REMOTE) {
            CropImage.X((findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageButton>(ViewIds.btn_exo_play))
            CropImage.v((findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageButton>(ViewIds.btn_exo_pause))
        }
        (findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageView>(ViewIds.btn_back)
            .setOnClickListener(ButtonClickListener(4, this))
        (findCachedViewById(ViewIds.btn_switch_full_screen) as ImageView)
            .setOnClickListener(ButtonClickListener(5, this))
        (findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageView>(ViewIds.btn_lock_screen)
            .setOnClickListener(ButtonClickListener(6, this))

        // The adapter is set before the spinner's selection and listener, so index 1, the second
        // adapter entry, becomes the initial choice.
        PlaybackSpeedAdapter(this).apply {
            (findCachedViewById(ViewIds.exo_player) as PlayerView)
                .findViewById<AppCompatSpinner>(ViewIds.speed_spinner).adapter = this
        }
        (findCachedViewById(ViewIds.exo_player) as PlayerView)
            .findViewById<AppCompatSpinner>(ViewIds.speed_spinner).setSelection(1)
        (findCachedViewById(ViewIds.exo_player) as PlayerView)
            .findViewById<AppCompatSpinner>(ViewIds.speed_spinner).onItemSelectedListener =
            SpeedSelectionListener(
                this
            )

        // A null, empty or whitespace-only URL skips player creation entirely and only calls
        // CropImage.x on the error text view.
        val url = intent.getStringExtra("key_movie_url")
        if (url.isNullOrBlank()) {
            CropImage.x(findCachedViewById(ViewIds.tv_error_load_video) as TextView, false)
        } else {
            val name = intent.getStringExtra("key_movie_name") ?: ""
            (findCachedViewById(ViewIds.exo_player) as PlayerView)
                .findViewById<TextView>(ViewIds.player_title).text = name
            player = SimpleExoPlayer.Builder(this).build()
            (findCachedViewById(ViewIds.exo_player) as PlayerView).player = player
            initExoPlayer(url)
            // If the activity opens while already casting, the local player is prepared but held
            // paused.
            player?.playWhenReady = playbackLocation == PlaybackLocation.LOCAL
            player?.addListener(PlayerStateListener(this))
        }

        // Schedules ActivityStateRunnable once, 600000 ms (ten minutes) after creation. onDestroy
        // removes it if the activity goes first.
        handler.postDelayed(ActivityStateRunnable(this), 600000)
    }

    /**
     * The stream type comes from the view model. Each branch builds its factory with a user agent
     * from the app name, then hands the source to the player's prepare.
     */
    private fun initExoPlayer(urlString: String) {
        val mediaType = viewModel.getMediaType(urlString)
        // HLS and DASH get their own sources, anything else is progressive. buildMediaInfo uses the
        // same mapping, so the two must change together.
        when (mediaType) {
            // Chunkless preparation lets the HLS source prepare from the playlist alone, without
            // downloading media chunks first.
            StreamType.HLS -> {
                player?.prepare(
                    HlsMediaSource.Factory(
                        DefaultHttpDataSourceFactory(
                            Util.getUserAgent(
                                this,
                                getString(R.string.app_name)
                            )
                        )
                    ).setAllowChunklessPreparation(true).createMediaSource(Uri.parse(urlString))
                )
            }
            StreamType.DASH -> {
                player?.prepare(
                    DashMediaSource.Factory(
                        DefaultHttpDataSourceFactory(
                            Util.getUserAgent(
                                this,
                                getString(R.string.app_name)
                            )
                        )
                    ).createMediaSource(Uri.parse(urlString))
                )
            }
            else -> {
                // DefaultDataSourceFactory also handles file, asset and content URIs, not only
                // HTTP, unlike the factories used by the other two branches.
                player?.prepare(
                    ProgressiveMediaSource.Factory(
                        DefaultDataSourceFactory(
                            this,
                            Util.getUserAgent(this, getString(R.string.app_name))
                        )
                    ).createMediaSource(Uri.parse(urlString))
                )
            }
        }
    }

    /**
     * Called when a session connects, so the values it reads from the intent and player are those
     * at that moment.
     */
    fun buildMediaInfo(): MediaInfo {
        val movieMetadata =
            MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        movieMetadata.putString(
            MediaMetadata.KEY_SUBTITLE,
            intent.getStringExtra("key_episode_name")
        )
        // A missing intent extra is passed through as null.
        movieMetadata.putString(
            MediaMetadata.KEY_TITLE,
            intent.getStringExtra("key_movie_name")
        )
        intent.getStringExtra("key_thumbnail_url")?.let {
            movieMetadata.addImage(WebImage(Uri.parse(it)))
            movieMetadata.addImage(WebImage(Uri.parse(it)))
        }
        val contentUrl = intent.getStringExtra("key_movie_url")
        // Must match the mapping in initExoPlayer.
        val mediaType = when (viewModel.getMediaType(contentUrl.orEmpty())) {
            StreamType.HLS -> "application/x-mpegurl"
            StreamType.DASH -> "application/dash+xml"
            else -> "video/mp4"
        }

        // The stream is always marked buffered, never live, whatever the content type.
        val builder = MediaInfo.Builder(contentUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(mediaType)
            .setMetadata(movieMetadata)
        // ExoPlayer reports an unknown duration as a negative value, so a player still preparing
        // at connect time sends no duration and the receiver works it out.
        player?.duration?.let {
            if (it > 0L) {
                builder.setStreamDuration(it)
            }
        }
        return builder.build()
    }

    /**
     * The player is stopped and released here only, after the superclass call. Any access to it
     * after this point would hit a released instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.stop()
        player?.release()
        // Passing null removes every pending callback and message, including the ten-minute
        // ActivityStateRunnable.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // Only local playback is paused, so a receiver keeps playing while the activity is in the
        // background.
        if (playbackLocation == PlaybackLocation.LOCAL) {
            player?.playWhenReady = false
        }
        // Pairs with the registrations in onResume; removing here keeps the listeners from firing
        // against a paused activity.
        castContext?.removeCastStateListener(castStateListener)
        castContext?.sessionManager?.removeSessionManagerListener(
            castSessionManagerListener,
            CastSession::class.java
        )
        // Dropping the reference makes onResume the single place that picks up whatever session
        // exists on return.
        castSession = null
    }

    override fun onResume() {
        super.onResume()
        castContext?.addCastStateListener(castStateListener)
        castContext?.sessionManager?.addSessionManagerListener(
            castSessionManagerListener,
            CastSession::class.java
        )
        // Re-reads the session because it may have started or ended while the activity was paused.
        // The location field is not recomputed here.
        castSession = castContext?.sessionManager?.currentCastSession
    }

    override fun onStart() {
        super.onStart()
        // Paired with Tapjoy.onActivityStop in onStop.
        Tapjoy.onActivityStart(this)
    }

    override fun onStop() {
        Tapjoy.onActivityStop(this)
        super.onStop()
    }

    // Looks a view up once and keeps it for later calls.
    fun findCachedViewById(id: Int): View? {
        // Builds the map lazily on first lookup.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A lookup that finds nothing stores null. The next call sees null again and repeats
        // findViewById, so misses are never cached.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
