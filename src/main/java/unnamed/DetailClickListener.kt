/*
 * Dispatches taps on the movie detail screen, with action choosing the branch: going back,
 * toggling the favorite, sharing, opening the rate or report dialog, choosing the only server,
 * fetching the download page, or switching between the two episode lists. Each branch reads the
 * fragment's view model live data at click time and does nothing when a value it needs is null.
 * Database and network work goes through RxJava observables whose observers come from the view
 * model and are added to its compositeDisposable. Cases 7 and 8 mirror each other, flipping
 * isEpisodeListMode and animating the two episode RecyclerViews.
 */
package unnamed

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessaging
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.api.model.ListEpisodeData
import com.pririvio.base.api.model.MovieDetailData
import com.pririvio.base.api.model.Server
import com.pririvio.base.api.model.ServerData
import com.pririvio.mainapp.main.detail.DetailFragment
import io.reactivex.Observable

/**
 * action selects what a tap does, 0 to 8; any other value throws on the first click.
 */
class DetailClickListener(@JvmField val action: Int, @JvmField val fragment: DetailFragment) : View.OnClickListener{
    override fun onClick(v: View?) {
        when(action){
            0 -> {
                // Nothing happens when the fragment has no mainActivity.
                fragment.mainActivity?.onBackPressed()
            }
            1 -> {
                // The current favorite flag sets the direction: true removes the movie, false adds
                // it, and a null flag ignores the tap.
                val isFavorite = DetailFragment.viewModelOf(fragment).favoriteLiveData.value
                if (isFavorite != null) {
                    if (isFavorite) {
                        val detailViewModel = fragment.movieDetailViewModel
                        val movieDetailData: MovieDetailData? = detailViewModel.movieDetailLiveData.value
                        if (movieDetailData != null) {
                            // Without a usable id neither the FavoriteMovie nor the movie topic
                            // name can be built, so this path stops here.
                            val movieId: Int? = movieDetailData.id?.toInt()
                            if (movieId != null) {
                                val favorite = FavoriteMovie(movieId, movieDetailData.movieName,
                                    movieDetailData.subType, movieDetailData.movieType, movieDetailData.thumbnail,
                                    movieDetailData.yearReleased, movieDetailData.rate)
                                val db = detailViewModel.db
                                // The delete is subscribed on the io scheduler and its result is
                                // delivered on the Android main thread, so the observer runs on
                                // the UI thread.
                                val observable = Observable.create(RemoveFavoriteOnSubscribe(db, favorite))
                                    .subscribeOn(db.schedulers.io())
                                    .observeOn(db.schedulers.androidMainThread())
                                val observer = detailViewModel.RemoveFavoriteObserver()
                                observable.subscribe(observer)
                                // Adding the observer to compositeDisposable lets it be disposed
                                // together with the view model's other subscriptions.
                                detailViewModel.compositeDisposable.add(observer)
                                // For id 42 this leaves the topic "movie-42", the same name the
                                // add path subscribes to.
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("movie-$movieId")
                            }
                        }
                    } else {
                        val detailViewModel = fragment.movieDetailViewModel
                        val movieDetailData: MovieDetailData? = detailViewModel.movieDetailLiveData.value
                        if (movieDetailData != null) {
                            val movieId: Int? = movieDetailData.id?.toInt()
                            if (movieId != null) {
                                val favorite = FavoriteMovie(movieId, movieDetailData.movieName,
                                    movieDetailData.subType, movieDetailData.movieType, movieDetailData.thumbnail,
                                    movieDetailData.yearReleased, movieDetailData.rate)
                                val db = detailViewModel.db
                                // Same threading as the removal path: the insert runs on io and
                                // the result arrives on the main thread.
                                val observable = Observable.create(AddFavoriteOnSubscribe(db, favorite))
                                    .subscribeOn(db.schedulers.io())
                                    .observeOn(db.schedulers.androidMainThread())
                                val observer = detailViewModel.AddFavoriteObserver()
                                observable.subscribe(observer)
                                detailViewModel.compositeDisposable.add(observer)
                                FirebaseMessaging.getInstance().subscribeToTopic("movie-$movieId")
                            }
                            // This loop sits outside the movieId check, so it runs whenever detail
                            // data exists; a category value of 7 gives the topic "category-7", and
                            // null entries are skipped.
                            val categories = movieDetailData.categories
                            if (categories != null) {
                                for (category in categories) {
                                    if (category != null) {
                                        FirebaseMessaging.getInstance().subscribeToTopic("category-$category")
                                    }
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                val movieDetailData = DetailFragment.viewModelOf(fragment).movieDetailLiveData.value
                val movieId: Int? = movieDetailData?.id?.toInt()
                // The share is skipped when the id is missing or the fragment has no mainActivity.
                movieId?.let {
                    fragment.mainActivity
                        ?.let { activity ->
                            ShareCompat.IntentBuilder.from(activity)
                                .setType("text/plain")
                                .setText(fragment.getString(R.string.detail_link_share, movieId))
                                .startChooser()
                        }
                }
            }
            3 -> {
                fragment.showRateDialog()
            }
            4 -> {
                fragment.showReportDialog()
            }
            5 -> {
                val list : ListEpisodeData? = DetailFragment.viewModelOf(fragment).episodeListLiveData.value
                // Only a list with exactly one server is handled; an empty list or two or more
                // servers leave the tap without effect.
                if (list?.data != null && list.data?.size == 1) {
                    val server = (list.data as MutableList<Server>)[0]
                    if (server.serverData != null) {
                        fragment.movieDetailViewModel.resolveServers(
                            server.serverData as MutableList<ServerData>)
                    }
                    // previousServer is set even when the server has no serverData, so it records
                    // the chosen server either way.
                    fragment.movieDetailViewModel.previousServer = server
                }
            }
            6 -> {
                // The whole branch depends on DetailFragment.canDownload; when it returns false
                // the tap does nothing.
                if (DetailFragment.canDownload(fragment)) {
                    val list : ListEpisodeData? = fragment.movieDetailViewModel.episodeListLiveData.value
                    val data = list?.data
                    // Only the first server's downloadPageUrl is used; a missing list, an empty
                    // list or a null URL on that entry skips the download.
                    if (data != null && data.size > 0 && data[0].downloadPageUrl != null) {
                        CropImage.v(fragment.findCachedViewById(ViewIds.ic_download_movie) as ImageView)
                        CropImage.X(fragment.findCachedViewById(ViewIds.ic_loading_download) as ProgressBar)
                        val detailViewModel = fragment.movieDetailViewModel
                        val server = data[0]
                        val userAgent = fragment.appConfigViewModel.userAgent
                        // The flag is cleared and the user agent stored before the request starts,
                        // so both describe this fetch and not an earlier one.
                        detailViewModel.isDownloadPageFetched = false
                        detailViewModel.userAgent = userAgent
                        val downloadPageUrl = server.downloadPageUrl
                        // The property is read again into a local so it can be used as non-null;
                        // the check above has already tested it.
                        if (downloadPageUrl != null) {
                            val observable = detailViewModel.movieRepository
                                .getDownloadPageHtml(downloadPageUrl, userAgent)
                            val observer = detailViewModel.DownloadPageHtmlObserver()
                            observable.subscribe(observer)
                            // As in the favorite branches, the observer is kept in
                            // compositeDisposable; the threading is whatever the observable from
                            // getDownloadPageHtml sets up.
                            detailViewModel.compositeDisposable.add(observer)
                        }
                    }
                }
            }
            7 -> {
                fragment.let {
                    // Acts only when switching from the other mode, so repeated taps on the active
                    // button do not restart the animations.
                    if (!it.isEpisodeListMode) {
                        it.isEpisodeListMode = true

                        (it.findCachedViewById(ViewIds.btn_watch_mode) as TextView)
                            .setBackgroundColor(ContextCompat.getColor(it.requireContext(), R.color.btn_switch_episode_mode_active_bg))
                        (it.findCachedViewById(ViewIds.btn_download_mode) as TextView)
                            .setBackgroundColor(ContextCompat.getColor(it.requireContext(), R.color.btn_switch_episode_mode_inactive_bg))

                        CropImage.X(it.findCachedViewById(ViewIds.rcv_episode) as RecyclerView)
                        // rcv_episode slides in with left_enter while rcv_download_episode leaves
                        // with right_exit, and ExpandAnimationListener, given the fragment, is
                        // attached to that exit animation.
                        val collapseAnimation: Animation = AnimationUtils.loadAnimation(it.context, R.anim.left_enter)
                        (it.findCachedViewById(ViewIds.rcv_episode) as RecyclerView).startAnimation(collapseAnimation)

                        val expandAnimation: Animation = AnimationUtils.loadAnimation(it.context, R.anim.right_exit)
                        expandAnimation.setAnimationListener(ExpandAnimationListener(it))
                        (it.findCachedViewById(ViewIds.rcv_download_episode) as RecyclerView).startAnimation(expandAnimation)
                    }
                }
            }
            8 -> {
                fragment.let {
                    // Mirror of case 7: it runs only while isEpisodeListMode is true and reverses
                    // the two button colours.
                    if (it.isEpisodeListMode) {
                        it.isEpisodeListMode = false
                        (it.findCachedViewById(ViewIds.btn_watch_mode) as TextView)
                            .setBackgroundColor(ContextCompat.getColor(it.requireContext(), R.color.btn_switch_episode_mode_inactive_bg))
                        (it.findCachedViewById(ViewIds.btn_download_mode) as TextView)
                            .setBackgroundColor(ContextCompat.getColor(it.requireContext(), R.color.btn_switch_episode_mode_active_bg))

                        val collapseAnimation: Animation = AnimationUtils.loadAnimation(it.context, R.anim.left_exit)
                        // Here CollapseAnimationListener is attached to the exit animation of
                        // rcv_episode, while rcv_download_episode enters with right_enter.
                        collapseAnimation.setAnimationListener(CollapseAnimationListener(it))
                        (it.findCachedViewById(ViewIds.rcv_episode) as RecyclerView).startAnimation(collapseAnimation)

                        CropImage.X(it.findCachedViewById(ViewIds.rcv_download_episode) as RecyclerView)
                        val expandAnimation: Animation = AnimationUtils.loadAnimation(it.context, R.anim.right_enter)
                        (it.findCachedViewById(ViewIds.rcv_download_episode) as RecyclerView).startAnimation(expandAnimation)
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
