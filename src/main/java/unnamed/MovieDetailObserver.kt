/*
 * Fills the movie detail screen from each MovieDetailData update. When a thumbnail exists and
 * loading has finished, it loads the thumbnail into the banner and movie images. It then writes
 * the title, genres, view count, rate, description, type, release year, sub type, status and other
 * name into the fragment's views, shows the details and hides loading. Every view is reached
 * through fragment.view with a non-null assertion, so updates must only arrive while the
 * fragment's view exists.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.api.model.HomeMovies
import com.pririvio.base.api.model.MovieDetailData
import com.pririvio.mainapp.main.detail.DetailFragment

class MovieDetailObserver<T>(val fragment: DetailFragment): Observer<MovieDetailData> {

    override fun onChanged(it: MovieDetailData?) {
            val movieData = it
            // Images are skipped while isLoading is true; a null isLoading counts as finished.
            if(movieData?.thumbnail != null && fragment.viewModel.isLoading.value != true){
                val thumbnail = movieData?.thumbnail
                Glide.with(fragment.requireContext())
                    .load(thumbnail)
                    .into(fragment.view!!.findViewById<ImageView>(R.id.image_banner))

                Glide.with(fragment.requireContext())
                    .load(thumbnail)
                    .into(fragment.view!!.findViewById<ImageView>(R.id.image_movie))
                CropImage.x(fragment.view!!.findViewById<CardView>(R.id.cv_movie), false)
                CropImage.x(fragment.view!!.findViewById<ImageView>(R.id.image_banner), false)
                CropImage.x(fragment.view!!.findViewById<ImageView>(R.id.image_movie), false)
            }
            // A null update throws here, so the later safe calls on movieData never meet null.
            fragment.view!!.findViewById<TextView>(R.id.tv_title_movie).text =
                movieData!!.movieName ?: ""
            // Joins the categories with ", "; a missing category while nothing is collected yet adds nothing
            val categoryStrBuilder = (movieData?.categories ?: listOf())
                .fold("") { acc, next ->
                    if (acc.isBlank()) next ?: ""
                    else CommonUtils.concatThreeStrings(
                        acc,
                        ", ",
                        next
                    )
                }
            // A null viewCount keeps view_count2 with 0. Counts under 1000 pass unchanged to
            // view_count2. Larger counts pass to view_count divided by 1000 as a float, so 2500
            // gives 2.5.
            var viewCountStr = fragment.getString(R.string.view_count2, 0)
            if (movieData?.viewCount != null) {
                val viewCount = movieData.viewCount
                if (viewCount < 1000) {
                    viewCountStr = fragment.getString(R.string.view_count2, viewCount)
                } else {
                    viewCountStr = fragment.getString(R.string.view_count, viewCount / 1000F)
                }
            }
            fragment.view!!.findViewById<TextView>(R.id.tv_view_count).text = viewCountStr
            // A missing rate shows as 6.5.
            val rateStr = movieData?.rate?.toFloat() ?: 6.5F
            fragment.view!!.findViewById<TextView>(R.id.tv_rate).text =
                fragment.getString(R.string.rate_star, rateStr)
            // The same joined genre string also fills tv_genre below.
            fragment.view!!.findViewById<TextView>(R.id.tv_movie_genre).text = categoryStrBuilder
            fragment.view!!.findViewById<TextView>(R.id.tv_movie_name).text =
                movieData?.movieName ?: ""
            fragment.view!!.findViewById<TextView>(R.id.tv_description).text =
                movieData?.plotSummary ?: ""
            fragment.view!!.findViewById<TextView>(R.id.tv_movie_type).text =
                movieData?.movieType ?: ""
            fragment.view!!.findViewById<TextView>(R.id.tv_genre).text = categoryStrBuilder
            fragment.view!!.findViewById<TextView>(R.id.tv_release).text =
                (movieData?.yearReleased ?: "").toString()
            // English sub is the default label. Only a subType equal to the DUB type, ignoring
            // case, switches to the dub label. A null or any other value keeps sub.
            var subTypeText = fragment.getString(R.string.eng_sub)
            if (movieData?.subType != null) {
                if (movieData.subType.toLowerCase() == HomeMovies.Companion.SubType.DUB.type.toLowerCase()) {
                    subTypeText = fragment.getString(R.string.eng_dub)
                }
            }
            fragment.view!!.findViewById<TextView>(R.id.tv_sub_type).text = subTypeText
            fragment.view!!.findViewById<TextView>(R.id.tv_status).text = movieData?.status ?: ""
            fragment.view!!.findViewById<TextView>(R.id.tv_other_name).text = movieData?.otherName ?: ""
            // This runs only after every field is written, so the details appear with their final
            // text.
            DetailFragment.showDetails(fragment)
            DetailFragment.hideLoading(fragment)

    }

}
