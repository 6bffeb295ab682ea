/*
 * Reacts to LiveData values for the detail screen, picking its handling by the id given at
 * construction. Id 0 answers a portrait request, id 1 updates the movie adapter and passes a set
 * of detail views to CropImage.x, and id 2 swaps the favorite icon. Branches 1 and 2 look up views
 * through fragment.requireView(), so their values must arrive while the fragment still has a view.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.mainapp.main.detail.DetailFragment

/**
 * One observer for three streams of the detail screen picked by id; any id other
 * than 0, 1 or 2 throws NullPointerException.
 */
class DetailFragmentObserver(private val id: Int, private val fragment: DetailFragment) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (id) {
            0 -> {
                // A null or false value does nothing; true switches to portrait only when the
                // activity is not already requesting portrait.
                if (o as Boolean? == true) {
                    //Nếu đang ở chế độ landscape
                    if(fragment.mainActivity?.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        fragment.changeOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    }
                    // Resets the portrait request in the shared view model to false once it has
                    // been handled.
                    fragment.sharedViewModel().setRequestPortrait(false)
                }
            }
            1 -> {
                // A null value returns with nothing changed; otherwise the same flag drives the
                // adapter's hideSubType and every CropImage.x call below.
                val onAction = o as Boolean? ?: return
                val movieRlv = fragment.movieAdapter
                movieRlv?.hideSubType = onAction
                // Rebinds every row so each one picks up the new hideSubType value.
                movieRlv?.notifyDataSetChanged()
                CropImage.x(fragment.requireView().findViewById<RelativeLayout>(Ids.btn_report), onAction)
                // Only a true value reaches these views; on false only btn_report and the adapter
                // change, and the views below keep their current state.
                if (onAction) {
                    CropImage.x(fragment.requireView().findViewById<TextView>(Ids.btn_watch), true)
                    CropImage.x(fragment.requireView().findViewById<RelativeLayout>(Ids.rl_download_movie), true)
                    CropImage.x(fragment.requireView().findViewById<RecyclerView>(Ids.rcv_episode), true)
                    CropImage.x(fragment.requireView().findViewById<RecyclerView>(Ids.rcv_download_episode), true)
                    CropImage.x(fragment.requireView().findViewById<RelativeLayout>(Ids.rl_switch_episode_mode), true)
                    CropImage.x(fragment.requireView().findViewById<RelativeLayout>(Ids.rl_control_episode), true)
                    CropImage.x(fragment.requireView().findViewById<CardView>(Ids.cv_movie), true)
                    CropImage.x(fragment.requireView().findViewById<ImageView>(Ids.image_banner), true)
                    CropImage.x(fragment.requireView().findViewById<ImageView>(Ids.image_movie), true)
                    fragment.requireView().findViewById<RelativeLayout>(Ids.view_info).apply {
                        // getDimension returns pixels as a float, and toInt truncates it before it
                        // becomes the info panel's height.
                        layoutParams.height = fragment.resources.getDimension(R.dimen.space_200).toInt()
                    }
                    CropImage.x(fragment.requireView().findViewById<TextView>(Ids.tv_suggest), true)
                    CropImage.x(fragment.requireView().findViewById<RecyclerView>(Ids.rcv_movies_suggest), true)
                }
            }
            2 -> {
                // Non-null cast: a null on this stream throws, unlike branch 1, which ignores
                // null.
                val onAction = o as Boolean
                val favoriteImg = fragment.requireView().findViewById<ImageView>(Ids.btn_favorite)
                if (onAction) {
                    // True shows the filled pink heart and false shows the white outline.
                    favoriteImg.setImageResource(R.drawable.ic_favorite_pink_36)
                } else {
                    favoriteImg.setImageResource(R.drawable.ic_favorite_border_white_36)
                }
            }
            else -> throw NullPointerException()
        }
    }

}
