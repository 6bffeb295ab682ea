/*
 * Reacts to a follow selection on the detail screen: position 0 marks the movie followed and any
 * other position unfollowed, the flag is written to the database on the io scheduler with the
 * result observed on the main thread, and the movie's Firebase topic is subscribed to or left.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import com.google.firebase.messaging.FirebaseMessaging
import com.pririvio.mainapp.main.detail.DetailFragment
import io.reactivex.Observable

class FollowSwitchListener(val fragment: DetailFragment) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val viewModel = fragment.viewModel
        val isFollowed = position == 0
        // Without followData nothing is written or subscribed.
        viewModel.followData?.run {
            this.isFollowed = isFollowed
            viewModel.compositeDisposable.add(
                Observable.create(UpdateFollowObservable(viewModel.db, this))
                    .subscribeOn(viewModel.db.rxSchedulers.io())
                    .observeOn(viewModel.db.rxSchedulers.androidMainThread())
                    .subscribeWith(viewModel.BooleanResultObserver())
            )
            if (isFollowed)
                FirebaseMessaging.getInstance().subscribeToTopic("movie-follow-$movieId")
            else
                FirebaseMessaging.getInstance().unsubscribeFromTopic("movie-follow-$movieId")
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        //Nothing to do here
    }
}
