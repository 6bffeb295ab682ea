/*
 * Lays out downloadable episodes as a grid with two episodes per row. setEpisodes wraps each
 * Server in a DownloadEpisodeData and rebuilds the list. onBindViewHolder maps row n to list
 * indices 2n and 2n+1 and fills one cell for each. Each cell gets an EpisodeClickAction that
 * carries its slot, its list index, this adapter and its data. serverAt turns an episode number
 * back into a list index through groupOffset.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.api.model.Server

internal class DownloadEpisodeAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var episodes: MutableList<DownloadEpisodeData> = mutableListOf()
    var previousSelected = -1
    var episodeClickListener: OnEpisodeClickListener? = null
    /**
     * Updated only by setEpisodes; while it is nonzero, an empty episode list is ignored.
     */
    var isLoading = 0
    var isRefreshing = false
    /** The number of the first episode in the list (its page's first). */
    var groupOffset = 1
    /**
     * Assigned when the adapter is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * Subtracts groupOffset to get the list index: with groupOffset 11, episode 12 reads index 1.
     * A number outside the list gives null instead of throwing.
     */
    fun serverAt(episodeNumber: Int) = episodes.getOrNull(episodeNumber - groupOffset)?.server
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.item_download_episode,
            parent, false
        )
        return EpisodeRowHolder(view)
    }

    /**
     * Keeps only the second space-separated word: "Episode 7" becomes "Ep 7", while a one-word
     * title is returned unchanged.
     */
    private fun formatEpisodeTitle(title: String): String {
        val items = title.split(" ".toRegex()).toTypedArray()
        return if (items.size > 1) {
            "Ep " + items[1]
        } else title
    }

    /**
     * The isLoading check uses the value stored by the previous call, before the new one is
     * assigned. An ignored empty update leaves both the old list and isRefreshing untouched.
     * Otherwise the list is replaced with fresh wrappers, and isRefreshing is cleared.
     */
    fun setEpisodes(data: List<Server>, isLoading: Int) {
        if (data.isEmpty() && this.isLoading != 0) {
            return
        }
        episodes = data.map { DownloadEpisodeData(it) }.toMutableList()
        this.isLoading = isLoading
        isRefreshing = false
        // The whole grid is redrawn because the row count can change with any replacement.
        notifyDataSetChanged()
    }

    // Two episodes per row
    override fun getItemCount(): Int {
        // Rounds the row count up: five episodes give 2 + 1 = 3 rows, and the last row has one
        // cell.
        return episodes.size / 2 + (if (episodes.size % 2 > 0) 1 else 0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as EpisodeRowHolder
        if (position < itemCount) {
            // Row 2 shows list indices 4 and 5.
            val firstPosition = position * 2
            if (firstPosition < episodes.size) {
                val firstData = episodes[firstPosition]
                firstData.server.title?.let {
                    itemHolder.title1.text = formatEpisodeTitle(it)
                }
                // Show the download icon, or the loading bar while download data is fetched
                CropImage.X(itemHolder.downloadIcon1)
                CropImage.v(itemHolder.loadingBar1)
                if (firstData.isGettingDownloadData) {
                    CropImage.v(itemHolder.downloadIcon1)
                    CropImage.X(itemHolder.loadingBar1)
                }
                // Both branches set the background, because a recycled holder would otherwise keep
                // the previous episode's selection color.
                if (firstData.isSelected) {
                    itemHolder.container1.setBackgroundResource(R.color.item_episode_selected_bg_color)
                } else {
                    itemHolder.container1.setBackgroundResource(R.color.item_episode_bg_color)
                }
                // Slot 0 marks the left cell. The listener is replaced on every bind, so clicks
                // always refer to the episode currently bound.
                itemHolder.container1.setOnClickListener(
                    EpisodeClickAction(
                        0,
                        firstPosition,
                        this,
                        firstData
                    )
                )
                val secondPosition = position * 2 + 1
                // The right cell is filled only when a second episode exists for this row.
                if (secondPosition < episodes.size) {
                    CropImage.X(itemHolder.container2)
                    val secondData: DownloadEpisodeData = episodes[secondPosition]
                    secondData.server.title?.let {
                        itemHolder.title2.text = formatEpisodeTitle(it)
                    }
                    CropImage.X(itemHolder.downloadIcon2)
                    CropImage.v(itemHolder.loadingBar2)
                    if (secondData.isGettingDownloadData) {
                        CropImage.v(itemHolder.downloadIcon2)
                        CropImage.X(itemHolder.loadingBar2)
                    }
                    if (secondData.isSelected) {
                        itemHolder.container2.setBackgroundResource(R.color.item_episode_selected_bg_color)
                    } else {
                        itemHolder.container2.setBackgroundResource(R.color.item_episode_bg_color)
                    }
                    itemHolder.container2.setOnClickListener(
                        EpisodeClickAction(
                            1,
                            secondPosition,
                            this,
                            secondData
                        )
                    )
                } else {
                    // Reached only on the last row of an odd-length list, where no second episode
                    // exists.
                    CropImage.v(itemHolder.container2)
                }
            }
        }
    }

    /**
     * Each row layout holds two complete cells, with ids suffixed 1 and 2, for the left and right
     * episode.
     */
    internal class EpisodeRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container1: RelativeLayout = itemView.findViewById(R.id.rl_episode1)
        val title1: TextView = itemView.findViewById(R.id.episode_title1)
        val downloadIcon1: ImageView = itemView.findViewById(R.id.ic_download_episode1)
        val loadingBar1: ProgressBar = itemView.findViewById(R.id.ic_loading_episode1)
        val container2: RelativeLayout = itemView.findViewById(R.id.rl_episode2)
        val title2: TextView = itemView.findViewById(R.id.episode_title2)
        val downloadIcon2: ImageView = itemView.findViewById(R.id.ic_download_episode2)
        val loadingBar2: ProgressBar = itemView.findViewById(R.id.ic_loading_episode2)

    }

    /**
     * Contract for receivers of a chosen episode's data; it is stored in episodeClickListener.
     */
    interface OnEpisodeClickListener {
        fun onEpisodeClick(episodeData: DownloadEpisodeData)
    }
}
