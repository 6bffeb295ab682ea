/*
 * RecyclerView adapter that shows movie cards from the movies list, sizing each card from screen
 * width and a column count read from resources. onCreateViewHolder inflates item_anime into a
 * MovieViewHolder. onBindViewHolder fills title, poster, rating, year and sub/dub label, and
 * routes clicks to itemClickListener. onViewRecycled cancels the poster load. Replacing movies is
 * a plain assignment, so callers must notify the adapter themselves.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.api.model.DataMovie
import com.pririvio.base.api.model.HomeMovies

open class MovieAdapter(val context : Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays 3 when the column_number resource is missing.
     */
    var columnCount = 3
    var movies: List<DataMovie> = arrayListOf()
    var itemClickListener : OnItemClickListener? = null
    /**
     * When true, binding leaves the sub/dub label untouched.
     */
    var hideSubType = false

    init {
        try {
            columnCount = context.resources.getInteger(R.integer.column_number)
        } catch (ex: Resources.NotFoundException){
            ex.printStackTrace()
        }
    }

    interface OnItemClickListener {
        /**
         * Gets the movie id and the position captured when the item was bound.
         */
        fun onItemClick(movieId: Int, pos: Int)
    }
    override fun getItemCount() : Int = movies.size

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int) {
        (holder as MovieViewHolder).apply {
            // Positions beyond the list are left unbound.
            if (position < movies.size) {
                val dm = context.resources.displayMetrics
                val width = dm.widthPixels
                val padding = context.resources.getDimension(R.dimen.space_10)
                // For example, 1080 px width, 3 columns and 20 px padding give 340.
                val itemWidth = width/columnCount - padding
                // poster height keeps a fixed ratio to the item width
                val height = (itemWidth * 1.4166666f).toInt()
                root.layoutParams.width = itemWidth.toInt()
                // With an item width of 340, the height is 481 after truncation.
                imageLayout.layoutParams.height = height
                val movie = movies[position]
                val name = movie.name
                titleView.text = name ?: ""
                // A null or blank thumbnail starts no load.
                movie.thumbnail?.let {
                    if (it.isNotBlank()) {
                        Glide.with(context)
                            .load(movie.thumbnail)
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder_vertical))
                            .error(ContextCompat.getDrawable(context, R.drawable.placeholder_vertical))
                            .into(thumbnail)
                    }
                }

                val rate = movie.rate
                // A missing rate is shown as 6.5.
                rateView.text = context.getString(R.string.rate_star, rate ?: 6.5f)
                val releaseYear = movie.yearReleased
                // A missing year leaves the label empty; a present one is truncated with toInt.
                releaseYearView.text = releaseYear?.let { context.getString(R.string.release_year, it.toInt()) } ?: ""
                if (!hideSubType) {
                    // True only when subType is null; passed with the label view to CropImage.x.
                    val isSub = movie.subType == null
                    var subText = context.getString(R.string.eng_sub)
                    // The match ignores case; any other value, null included, keeps the sub text.
                    if (movie.subType?.toLowerCase() == HomeMovies.Companion.SubType.DUB.type.toLowerCase()) {
                        subText = context.getString(R.string.eng_dub)
                    }
                    CropImage.x(subTypeView, isSub)
                    subTypeView.text = subText
                }
                root.setOnClickListener {
                    // A missing id is reported as 0.
                    itemClickListener?.onItemClick(movie.id?.toInt() ?:0, position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(
                R.layout.item_anime,
                parent,
                false
            )
        return MovieViewHolder(view)
    }

    override fun onViewRecycled(holder : RecyclerView.ViewHolder) {
        // The cast assumes every holder comes from onCreateViewHolder.
        val itemHolder = holder as MovieViewHolder
        super.onViewRecycled(itemHolder)
        // Clearing stops a late image load from landing on the reused view.
        Glide.with(context).clear(itemHolder.thumbnail)
    }

    /**
     * Looks up each child view once, at creation, so binding repeats no findViewById.
     */
    class MovieViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        val root: CardView = itemView.findViewById(R.id.root)
        val imageLayout: RelativeLayout = itemView.findViewById(R.id.rl_image)
        val thumbnail: ImageView = itemView.findViewById(R.id.thumbnail)
        val titleView: TextView = itemView.findViewById(R.id.anime_name)
        val releaseYearView: TextView = itemView.findViewById(R.id.release_year)
        val subTypeView: TextView = itemView.findViewById(R.id.sub_type)
        val rateView: TextView = itemView.findViewById(R.id.tv_rate)
    }
}
