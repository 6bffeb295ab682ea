/*
 * setData swaps in a list and redraws; each bound row loads the avatar picture and shows the
 * marker for entries whose isUsing is true. A tap rewrites isUsing across the list so only the
 * tapped entry is set, redraws, then tells the listener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pririvio.R
import com.pririvio.base.api.model.AvatarData
import de.hdodenhof.circleimageview.CircleImageView

/** The store's avatars; the one in use is marked, and a tap selects another. */
class AvatarAdapter(val context: Context) : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {
    private var items: List<AvatarData> = emptyList()
    private var listener: Listener? = null

    interface Listener {
        fun onSelectClick(avatar: AvatarData)
    }

    class AvatarViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val image: CircleImageView = root.findViewById(ViewIds.item_ava)
        val selected: View = root.findViewById(ViewIds.selected)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Keeps the caller's list object, so the isUsing changes a tap makes appear in the caller's
     * AvatarData objects too.
     */
    fun setData(data: List<AvatarData>) {
        items = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder =
        AvatarViewHolder(LayoutInflater.from(context).inflate(R.layout.item_avatar, parent, false))

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        val avatar = items[position]
        Glide.with(context).load(avatar.url).placeholder(R.drawable.user_avatar_default).into(holder.image)
        // A null isUsing counts as unselected, and INVISIBLE keeps the marker's space so rows do
        // not shift.
        holder.selected.visibility = if (avatar.isUsing == true) View.VISIBLE else View.INVISIBLE
        holder.root.setOnClickListener {
            items.forEach { it.isUsing = it === avatar }
            notifyDataSetChanged()
            listener?.onSelectClick(avatar)
        }
    }
}
