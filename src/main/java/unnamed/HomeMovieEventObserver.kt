/*
 * Applies a movie event to HomeFragment's event section: its visibility, title text and colour,
 * event list, and a colour or image background. Every part is optional, so a field left null keeps
 * what the section already shows. Views are found through the fragment's view cache on each
 * change.
 */
package unnamed

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.api.model.MovieEventBgType
import com.pririvio.base.api.model.MovieEventData
import com.pririvio.mainapp.main.home.HomeFragment

class HomeMovieEventObserver<T>(val homeFragment: HomeFragment) : Observer<T> {
    /**
     * The value is cast to MovieEventData, so a non-null value of another type throws
     * ClassCastException.
     */
    override fun onChanged(t: T) {
        // A null event is ignored and leaves the section as it was.
        val movieEventData = t as MovieEventData?
        movieEventData?.apply {
            // Only an explicit true shows the section; null or false hides it.
            if (isShow != true) {
                // CropImage.v and CropImage.X receive the section container. The non-null cast
                // throws if the fragment has no such view.
                CropImage.v(homeFragment.findCachedViewById(ViewIds.movie_event_content) as ConstraintLayout)
            } else {
                CropImage.X(homeFragment.findCachedViewById(ViewIds.movie_event_content) as ConstraintLayout)
                // A null title or colour keeps the previous one. Color.parseColor throws
                // IllegalArgumentException on an unparseable string.
                title?.apply { (homeFragment.findCachedViewById(ViewIds.movie_event_title) as TextView).text = this }
                // Colour strings must be in a form Color.parseColor accepts, such as #RRGGBB or
                // #AARRGGBB.
                titleColor?.apply { (homeFragment.findCachedViewById(ViewIds.movie_event_title) as TextView).setTextColor(Color.parseColor(this)) }
                // A null list keeps the adapter's current items, and a missing adapter skips the
                // update.
                data?.let { movies ->
                    homeFragment.movieEventAdapter?.apply {
                        // New data replaces the list and restarts paging at page 1.
                        movieList = movies.toMutableList()
                        currentPage = 1
                        // The whole list was replaced, so every item is redrawn.
                        notifyDataSetChanged()
                    }
                }
                // A null bgType leaves the background untouched.
                bgType?.let { type ->
                    if (type.toInt() == MovieEventBgType.COLOR.value) {
                        // The drawable is cleared first so an earlier loaded image does not cover
                        // the colour.
                        bgValue?.apply {
                            (homeFragment.findCachedViewById(ViewIds.movie_event_bg) as ImageView).setImageDrawable(null)
                            (homeFragment.findCachedViewById(ViewIds.movie_event_bg) as ImageView).setBackgroundColor(Color.parseColor(this))
                        }
                    } else {
                        (homeFragment.findCachedViewById(ViewIds.movie_event_bg) as ImageView).setBackgroundColor(
                            ContextCompat.getColor(
                                homeFragment.requireContext(),
                                R.color.transparent
                            )
                        )
                        // The background colour was made transparent so only the image shows; a
                        // null bgValue keeps the earlier image.
                        bgValue?.apply {
                            // Glide loads the bgValue string into the background view
                            // asynchronously, tied to the fragment's context. A newer load into
                            // the same view replaces a pending one.
                            Glide.with(homeFragment.requireContext())
                                .load(this)
                                .transform()
                                .into(homeFragment.findCachedViewById(ViewIds.movie_event_bg) as ImageView)
                        }
                    }
                }
            }
        }
    }
}
