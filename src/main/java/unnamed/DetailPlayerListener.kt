/*
 * Listens to the detail screen's ExoPlayer and turns its events into fragment and view-model
 * state. On an error it logs an analytics event, files a report through the detail view model,
 * returns the screen to portrait, animates the player panels out and shows an error dialog. On
 * state changes it maps ExoPlayer states onto fragment.playerState, updates the loading and
 * play/pause views, resumes from watch history once, and when local playback ends it moves to the
 * pending selectedServer. It shares state with the fragment and view model through playerState,
 * currentMedia, resumeFromHistory, pageNumber and the selected, current and previous servers.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.mainapp.main.detail.DetailFragment

class DetailPlayerListener(private val fragment: DetailFragment) : Player.EventListener {

    /**
     * Lint's DefaultLocale warning is suppressed because toUpperCase is called below without a
     * locale.
     */
    @SuppressLint("DefaultLocale")
    override fun onPlayerError(error: ExoPlaybackException) {

        // Callbacks can arrive after the fragment is gone, and the later requireContext and
        // requireView calls need a live fragment.
        if (fragment.isDetached) return

        if (fragment.isDestroyed) return

        //Firebase tracking
        val firebaseAnalytics = FirebaseAnalytics.getInstance(fragment.requireContext())
        val bundle = Bundle()
        // If arguments is null the id is "unknown", but if only the key is absent, getInt returns
        // 0 and the id logged is "0".
        bundle.putString(
            "movie_id",
            fragment.arguments?.getInt("movie_id")?.toString() ?: "unknown"
        )
        // A null message or cause is concatenated as the text "null", for example "null - null".
        bundle.putString("error_message", error.message + " - " + error.cause?.message)
        firebaseAnalytics.logEvent("detail_play_episode_exo_error", bundle)

        // A null previousServer gives the title string "null". The report text joins the device
        // maker and model, SDK level, the current geolocation value and the error cause.
        fragment.detailViewModel().reportMovie(
            fragment.detailViewModel().previousServer?.title.toString(),
            "Phone info: ${Build.MANUFACTURER.toUpperCase()}-${Build.MODEL.toUpperCase()}: Android ${Build.VERSION.SDK_INT} \n" +
                    "IPGeolocation data: ${fragment.sharedViewModel().ipGeolocationLiveData.value} \n" +
                    "PlayerError cause: ${error.message} - ${error.cause?.message}",
            fragment.sharedViewModel().userAgent
        )

        // nếu đang ở chế độ landscape
        if(fragment.mainActivity?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            fragment.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        // Both views go through CropImage.v only when the fragment view and the view are found.
        fragment.view?.findViewById<PlayerView>(Ids.exo_player)?.let { CropImage.v(it) }
        fragment.view?.findViewById<ProgressBar>(Ids.loading_video)?.let { CropImage.v(it) }

        // Drops the current media so the failed item is no longer treated as loaded.
        fragment.currentMedia = null

        // Three animations start together on the right, left and player panels. Only the fade-out
        // on rl_player carries a listener, PlayerFadeOutListener.
        AnimationUtils.loadAnimation(fragment.context, R.anim.translate_close_right).apply {
            fragment.requireView().findViewById<RelativeLayout>(Ids.info_right_layout).startAnimation(this)
        }

        AnimationUtils.loadAnimation(fragment.context, R.anim.translate_close_left).apply {
            fragment.requireView().findViewById<RelativeLayout>(Ids.info_left_layout).startAnimation(this)
        }

        AnimationUtils.loadAnimation(fragment.context, R.anim.fade_out).apply {
            setAnimationListener(PlayerFadeOutListener(fragment))
            fragment.requireView().findViewById<RelativeLayout>(Ids.rl_player).startAnimation(this)
        }

        // The match is case-sensitive, so a message containing "audio" picks the codec dialog,
        // while "MediaCodec" in capitals falls through to the generic error.
        if (error.message?.contains("mediacodec") == true || error.message?.contains("audio") == true) {
            fragment.mainActivity?.showMessageDialog(
                fragment.getString(R.string.media_codec_error_title),
                fragment.getString(R.string.media_codec_error_decs),
                false
            )
        } else {
            val content = fragment.getString(R.string.load_video_error)
            val spannable = SpannableString(content)
            // Colors the text red from character 58 to the end with flags 0, so the
            // load_video_error string must have at least 58 characters.
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(fragment.requireContext(), R.color.red1)),
                58, content.length, 0
            )
            fragment.mainActivity?.showMessageDialog(
                fragment.getString(R.string.error_title),
                spannable
            )
        }

    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (fragment.isDetached) return

        if (fragment.isDestroyed) return

        when (playbackState) {
            // Each ExoPlayer state maps to a PlayerState on the fragment; READY splits further
            // into PLAYING or PAUSED below.
            Player.STATE_IDLE -> fragment.playerState = PlayerState.IDLE
            Player.STATE_BUFFERING -> {
                fragment.playerState = PlayerState.BUFFERING
                // Buffering passes the loading spinner to CropImage.X, and READY passes it to
                // CropImage.v.
                fragment.view?.findViewById<ProgressBar>(Ids.loading_video)?.let { CropImage.X(it) }
            }
            Player.STATE_READY -> {
                fragment.view?.findViewById<ProgressBar>(Ids.loading_video)?.let { CropImage.v(it) }

                //Nếu bộ phim này đã xem, tiếp tục chạy từ thời điểm đã xem trước đó
                // Chỉ chạy 1 lần duy nhất lúc mới vào xem phim
                val lastTimeWatched = fragment.detailViewModel().currentMovieHistory?.lastTimeWatched?.toLong()
                // Seeks once, to a positive saved position in milliseconds. Clearing both the
                // saved time and resumeFromHistory stops later READY events, such as after
                // buffering, from jumping back.
                if (lastTimeWatched != null && lastTimeWatched > 0 && fragment.resumeFromHistory) {
                    fragment.player?.seekTo(lastTimeWatched)
                    fragment.detailViewModel().currentMovieHistory?.lastTimeWatched = null
                    fragment.resumeFromHistory = false
                }

                // Local playback follows the player's playWhenReady; remote playback is always
                // shown as paused on this device.
                when (fragment.playbackLocation) {
                    PlaybackLocation.LOCAL -> {
                        //ready to play and playWhenReady
                        if (fragment.player?.playWhenReady == true) {
                            fragment.view?.findViewById<PlayerView>(Ids.exo_player)?.findViewById<ImageButton>(Ids.btn_exo_play)?.let { CropImage.v(it) }
                            fragment.view?.findViewById<PlayerView>(Ids.exo_player)?.findViewById<ImageButton>(Ids.btn_exo_pause)?.let { CropImage.X(it) }
                            // When playWhenReady is true the state is PLAYING, otherwise PAUSED,
                            // with the play and pause buttons handled the opposite way in each
                            // case.
                            fragment.playerState = PlayerState.PLAYING
                        } else {
                            fragment.view?.findViewById<PlayerView>(Ids.exo_player)?.findViewById<ImageButton>(Ids.btn_exo_play)?.let { CropImage.X(it) }
                            fragment.view?.findViewById<PlayerView>(Ids.exo_player)?.findViewById<ImageButton>(Ids.btn_exo_pause)?.let { CropImage.v(it) }
                            fragment.playerState = PlayerState.PAUSED
                        }
                    }
                    PlaybackLocation.REMOTE -> {
                        fragment.playerState = PlayerState.PAUSED
                        fragment.view?.findViewById<PlayerView>(Ids.exo_player)?.findViewById<ImageButton>(Ids.btn_exo_play)?.let { CropImage.X(it) }
                        fragment.view?.findViewById<PlayerView>(Ids.exo_player)?.findViewById<ImageButton>(Ids.btn_exo_pause)?.let { CropImage.v(it) }
                    }
                }
            }
            Player.STATE_ENDED -> {
                fragment.view?.findViewById<PlayerView>(Ids.exo_player)?.findViewById<ImageButton>(Ids.btn_exo_play)?.let { CropImage.X(it) }
                fragment.view?.findViewById<PlayerView>(Ids.exo_player)?.findViewById<ImageButton>(Ids.btn_exo_pause)?.let { CropImage.v(it) }
                // ENDED is recorded before any auto-advance, so it stays the state when no server
                // is pending.
                fragment.playerState = PlayerState.ENDED
                when (fragment.playbackLocation) {
                    PlaybackLocation.LOCAL -> {

                        // get previous page number and server, from user episode choose
                        val previousPageNumber = fragment.detailViewModel().pageNumber
                        val previousServer = fragment.detailViewModel().selectedServer
                        // With no pending selection, playback stops here and nothing below runs.
                        previousServer ?: return

                        // Cleared so that a later ENDED event does not replay the same server.
                        fragment.detailViewModel().selectedServer = null
                        fragment.detailViewModel().episodeList?.data?.let {

                            // A pending episode list is pushed once into both episode adapters and
                            // the page adapter, then discarded on the next step.
                            fragment.episodeAdapter?.setEpisodes(it, 1)
                            fragment.downloadEpisodeAdapter?.setEpisodes(it, 1)
                            fragment.pageAdapter?.selectEpisode(fragment.detailViewModel().pageNumber)
                        }
                        fragment.detailViewModel().episodeList = null

                        fragment.episodeAdapter?.let { adapter ->
                            val pageNumber = fragment.detailViewModel().pageNumber
                            val totalItems = fragment.detailViewModel().episodeListLiveData.value?.totalItems ?: 0
                            // Example: pageNumber 13 with page.start 10 gives relative position 3
                            // and groupIndex 1, two items per group.
                            val page = CropImage.m(totalItems, pageNumber)
                            val relativePositionInCurrentGroup = pageNumber - page.start
                            val groupIndex: Int = relativePositionInCurrentGroup / 2

                            // All three bounds must hold before indexing adapter.episodes; otherwise
                            // the selection and scroll are left unchanged.
                            if (groupIndex < adapter.itemCount && relativePositionInCurrentGroup >= 0 && relativePositionInCurrentGroup < adapter.episodes.size) {
                                // Chuyển sang nhóm tập mới thì bỏ lựa chọn cũ
                                if (adapter.groupOffset != page.start) {
                                    // Moving to another group resets previousSelected, so an index
                                    // from the old group is never used to deselect a row in the
                                    // new one.
                                    adapter.groupOffset = page.start
                                    adapter.previousSelected = -1
                                }
                                // Unselects the old row before marking the new one, so one episode
                                // in the group stays selected.
                                if (adapter.previousSelected != -1) {
                                    adapter.episodes[adapter.previousSelected].apply {
                                        this.isSelected = false
                                    }
                                }

                                adapter.episodes[relativePositionInCurrentGroup].apply {
                                    this.isSelected = true
                                }
                                adapter.previousSelected = relativePositionInCurrentGroup
                                adapter.notifyDataSetChanged()
                                // Scrolling to the group runs 200 ms later on the recycler view
                                // through EpisodeGroupScrollRunnable.
                                adapter.recyclerView.postDelayed(EpisodeGroupScrollRunnable(adapter, groupIndex), 200)

                            }
                        }

                        // The server that was current becomes previous, and the adapter's server
                        // at pageNumber becomes current, before the info view is refreshed.
                        fragment.selectedPageNumber = fragment.detailViewModel().pageNumber
                        fragment.detailViewModel().previousServer = fragment.detailViewModel().currentServer
                        fragment.detailViewModel().currentServer = fragment.episodeAdapter?.serverAt(fragment.detailViewModel().pageNumber)
                        fragment.updateServerInfo()

                        // Plays the server captured from selectedServer before it was cleared, not
                        // the view model's previousServer.
                        fragment.playServer(previousServer)
                    }
                    // Nothing advances automatically when remote playback ends.
                    PlaybackLocation.REMOTE -> {}
                }
            }
        }
    }

    /**
     * Seek completion is handled by the fragment's static handler.
     */
    override fun onSeekProcessed() {
        DetailFragment.handleSeekProcessed(fragment)
    }
}
