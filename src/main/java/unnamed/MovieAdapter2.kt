/*
 * Binds a paged list of movie cards to a RecyclerView and asks its listener for the next page once
 * the list can scroll no further. The scroll listener set up in init requests currentPage + 1 and
 * sets isLoading; the host passes the result to addMovies, which appends it, advances currentPage
 * and clears isLoading, or sets endReached when a later page is empty. clearMovies resets the
 * list, page and end flag. Card size comes from the screen width split across columnCount.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.api.model.DataMovie
import com.pririvio.base.api.model.HomeMovies

class MovieAdapter2(
    val context: Context,
    recyclerView: RecyclerView
) : RecyclerView.Adapter<MovieAdapter2.MovieViewHolder>() {

    var columnCount: Int = 3
    var movieList = mutableListOf<DataMovie>()
    var listener: MovieAdapterListener? = null
    var showSubType = false
    /**
     * Number of the last page appended; 0 before any arrives and after clearMovies.
     */
    var currentPage = 0
    /**
     * Set when a page is requested and cleared only when addMovies appends one, so requests do not
     * stack up.
     */
    var isLoading = false
    var endReached = false

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                // GridLayoutManager extends LinearLayoutManager, so it must be tested first or
                // grids would be checked horizontally.
                if (layoutManager is GridLayoutManager) {
                    // canScrollVertically(1) is false at the bottom; scroll-state changes fire
                    // repeatedly, so the flags keep the same page from being requested twice.
                    if (!recyclerView.canScrollVertically(1) && !endReached && !isLoading) {
                        listener?.loadNextPage(currentPage + 1)
                        isLoading = true
                    }
                } else if (layoutManager is LinearLayoutManager) {
                    // Any other LinearLayoutManager is treated as a horizontal row and checked at
                    // its end.
                    if (!recyclerView.canScrollHorizontally(1) && !endReached && !isLoading) {
                        listener?.loadNextPage(currentPage + 1)
                        isLoading = true
                    }
                }
            }
        })
        // If the resource is missing, columnCount keeps its default of 3.
        try {
            columnCount =
                    context.resources.getInteger(R.integer.column_number)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    fun addMovies(movies: List<DataMovie>, page: Int) {
        // Example: with currentPage 3, pages 1 to 3 are dropped and page 4 is appended; page 0
        // never falls in the range.
        if (page in 1..currentPage) return // a page it already holds, asked for twice
        // An empty first response (currentPage 0) is still accepted; an empty later page marks the
        // end and leaves isLoading set.
        if (movies.isEmpty() && currentPage != 0) {
            endReached = true
            return
        }
        movieList.addAll(movies)
        currentPage = page
        isLoading = false
        notifyDataSetChanged()
    }

    fun setAdapterListener(movieAdapterListener: MovieAdapterListener) {
        listener = movieAdapterListener
    }

    override fun getItemCount(): Int {
        return movieList.size
    }

    override fun onBindViewHolder(
        holder: MovieViewHolder,
        position: Int
    ) {
        if (position < movieList.size) {
            val width =
                    context.resources.displayMetrics.widthPixels
            val padding = context.resources.getDimension(R.dimen.space_10)
            // The integer split happens before the float padding is taken off: 1080 px, 3 columns
            // and 30 px padding give 360 - 30 = 330.
            val cardWidth = (width / columnCount) - padding
            holder.card.layoutParams.width = cardWidth.toInt()
            // The image height is a fixed multiple of the card width; 330 px gives 467.
            holder.imageLayout.layoutParams.height = (cardWidth * 1.4166666f).toInt()
            val movie = movieList[position]
            holder.nameText.text = movie.name ?: ""
            // A missing rate is shown as 6.5.
            val rate = movie.rate?.toFloat() ?: 6.5f
            holder.rateText.text = context.getString(R.string.rate_star, rate)
            val year = movie.yearReleased?.let {
                context.getString(R.string.release_year, it.toInt())
            } ?: ""
            // latestEpisode takes priority over the year; with neither, the field is blank.
            holder.releaseYearText.text = movie.latestEpisode ?: year
            if (!showSubType) {
                val noSubType = movie.subType == null
                // The subtitle label is the default; it switches to the dub label only when
                // subType matches DUB's type, ignoring case.
                var subText = context.getString(R.string.eng_sub)

                if (movie.subType?.toLowerCase() == HomeMovies.Companion.SubType.DUB.type.
                            toLowerCase()
                ) {
                    subText = context.getString(R.string.eng_dub)
                }
                CropImage.x(holder.subTypeText, noSubType)
                holder.subTypeText.text = subText
            }
            movie.thumbnail?.let {
                Glide.with(context)
                    .load(it)
                    .placeholder(ContextCompat.getDrawable(context
                        , R.drawable.placeholder_vertical))
                    .error(ContextCompat.getDrawable(context
                        , R.drawable.placeholder_vertical))
                    .into(holder.thumbnail)
            }
            holder.card.setOnClickListener(MovieItemClickListener(this, movie, position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MovieViewHolder {
        return MovieViewHolder(LayoutInflater.from(context).inflate(R.layout.item_anime, parent, false))
    }

    override fun onViewRecycled(holder: MovieViewHolder) {
        super.onViewRecycled(holder)
        // Cancels any pending Glide load, so an old image cannot land on a row that is being
        // reused.
        Glide.with(context).clear(holder.thumbnail)
    }

    /**
     * With currentPage back at 0, the range check in addMovies is empty, so page 1 is accepted
     * again.
     */
    fun clearMovies() {
        movieList.clear()
        currentPage = 0
        endReached = false
        notifyDataSetChanged()
    }

    /**
     * loadNextPage receives currentPage + 1; isLoading stays set until addMovies appends the next
     * page.
     */
    interface MovieAdapterListener {
        fun onItemClick(position: Int, subPosition: Int)
        fun loadNextPage(page: Int)
    }

    class MovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val card: CardView = itemView.findViewById(R.id.root)
        val imageLayout: RelativeLayout = itemView.findViewById(R.id.rl_image)
        val thumbnail: ImageView = itemView.findViewById(R.id.thumbnail)
        val nameText: TextView = itemView.findViewById(R.id.anime_name)
        val releaseYearText: TextView = itemView.findViewById(R.id.release_year)
        val subTypeText: TextView = itemView.findViewById(R.id.sub_type)
        val rateText: TextView = itemView.findViewById(R.id.tv_rate)

    }

}
