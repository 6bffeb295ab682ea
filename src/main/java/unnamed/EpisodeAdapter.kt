/*
 * Shows episode ranges as clickable blocks titled "start-end" and keeps track of which block is
 * highlighted. selectEpisode finds the range that holds an episode number, clears the old
 * highlight through selectedIndex, marks the new one and redraws the list. onBindViewHolder then
 * picks each block's background from its selected flag and attaches an EpisodeClickListener that
 * carries the adapter, the position and the item.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririvio.R

class EpisodeAdapter(val context: Context) : RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>() {
    var episodes: MutableList<Episode> = mutableListOf()
    /**
     * Index of the highlighted block in episodes, or -1 when no block is highlighted.
     */
    var selectedIndex: Int = -1
    var listener: OnEpisodeSelectedListener? = null
    lateinit var recyclerView: RecyclerView

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EpisodeViewHolder {
        return EpisodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_block_episode, parent, false))
    }

    override fun onBindViewHolder(
        viewHolder: EpisodeViewHolder,
        position: Int
    ) {
        if (position < episodes.size) {
            val item = episodes[position]
            val title = "${item.start}-${item.end}"
            viewHolder.titleView.setText(title)
            if (item.selected) {
                viewHolder.titleView.setBackgroundResource(R.color.item_episode_selected_bg_color)
            } else {
                viewHolder.titleView.setBackgroundResource(R.color.item_episode_bg_color)
            }
            viewHolder.titleView.setOnClickListener(EpisodeClickListener(this, position, item))
        }
    }

    override fun getItemCount(): Int {
        return episodes.size
    }

    fun selectEpisode(episodeIndex: Int) {
        // The first range that holds the number wins. For example, with ranges 1-10 and 11-20,
        // episode 15 picks the second range. A number outside every range leaves the selection
        // unchanged.
        val episode = episodes.find { it.start <= episodeIndex && episodeIndex <= it.end }
        episode?.let {
            if (selectedIndex != -1) {
                episodes[selectedIndex].selected = false
            }
            selectedIndex = episodes.indexOf(episode)
            it.selected = true
            // A full refresh redraws both the old and the new block, so both backgrounds update.
            notifyDataSetChanged()
        }
    }

    interface OnEpisodeSelectedListener {
        fun onEpisodeSelected(season: Int, episode: Int)
    }

    class EpisodeViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val titleView: TextView = root.findViewById(R.id.block_title)
    }
}
