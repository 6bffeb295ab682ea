/*
 * Shows cast action items as single text rows in a RecyclerView. Each row is inflated from one
 * layout whose root must be a TextView. Tapping a row passes that item's action to the listener,
 * if one is set.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririvio.R

class CastActionAdapter(val context: Context) :
        RecyclerView.Adapter<CastActionAdapter.TextViewHolder>() {
    var items: List<CastActionItem> = ArrayList()
    var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_cast_action, parent, false) as TextView
        return TextViewHolder(v)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        if(position < items.size){
            val item = items[position]
            holder.title.text = item.text
            // The click lambda captures this item, so a recycled row reports the action it was
            // last bound to.
            holder.title.setOnClickListener { listener?.onItemClick(item.action) }
        }
    }

    class TextViewHolder(val title: TextView): RecyclerView.ViewHolder(title)

    interface OnItemClickListener{
         fun onItemClick(action: CastAction)
    }
}
