/*
 * Binds SearchHistory entries to keyword rows in a RecyclerView and forwards row taps to listener.
 * Assigning items does not refresh the list, so callers have to notify the adapter afterwards.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririvio.R

class SearchHistoryAdapter(val context: Context) : RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder>(){
    var items: List<SearchHistory> = mutableListOf()
    /**
     * Read at click time, so a listener set after binding still gets taps, and while it is null
     * taps are ignored.
     */
    var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(item: SearchHistory)
    }

    class HistoryViewHolder(val root: View) : RecyclerView.ViewHolder(root){
        val keyWord: TextView = root.findViewById(ViewIds.key_word)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        // Skips binding when position is past the end of items, leaving the row's previous
        // content.
        if (position < items.size) {
            val item = items[position]

            holder.keyWord.text = item.keyWord

            holder.root.setOnClickListener {
                listener?.apply {
                    onItemClick(item)
                }
            }

            // Every branch sets all four paddings because holders are recycled across positions.
            // Left is always space_8 and right space_10. The first row gets top space_10, the last
            // row gets bottom space_10, and every other top or bottom gets space_5. With three
            // items, top/bottom is 10/5 for row 0, 5/5 for row 1 and 5/10 for row 2, and a single
            // item gets 10/10.
            if (items.size == 1) {
                holder.keyWord.setPadding(
                    DimensionUtils.getPixelSize(context, R.dimen.space_8),
                    DimensionUtils.getPixelSize(context, R.dimen.space_10),
                    DimensionUtils.getPixelSize(context, R.dimen.space_10),
                    DimensionUtils.getPixelSize(context, R.dimen.space_10))
            } else if (position == 0) {
                holder.keyWord.setPadding(
                    DimensionUtils.getPixelSize(context, R.dimen.space_8),
                    DimensionUtils.getPixelSize(context, R.dimen.space_10),
                    DimensionUtils.getPixelSize(context, R.dimen.space_10),
                    DimensionUtils.getPixelSize(context, R.dimen.space_5))
            } else if (position == items.size - 1) {
                holder.keyWord.setPadding(
                    DimensionUtils.getPixelSize(context, R.dimen.space_8),
                    DimensionUtils.getPixelSize(context, R.dimen.space_5),
                    DimensionUtils.getPixelSize(context, R.dimen.space_10),
                    DimensionUtils.getPixelSize(context, R.dimen.space_10))
            } else {
                holder.keyWord.setPadding(
                    DimensionUtils.getPixelSize(context, R.dimen.space_8),
                    DimensionUtils.getPixelSize(context, R.dimen.space_5),
                    DimensionUtils.getPixelSize(context, R.dimen.space_10),
                    DimensionUtils.getPixelSize(context, R.dimen.space_5))
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself, and parent only supplies
     * the layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return HistoryViewHolder(
            LayoutInflater
                .from(context)
                .inflate(R.layout.item_search_history,
                    parent, false))
    }
}
