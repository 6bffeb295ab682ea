/*
 * Shows one row per server with a normal watch button and a reward watch button whose price text
 * uses the price field. Both buttons get a ServerButtonClickListener carrying a type code, 0 for
 * normal and 1 for reward, along with the position, this adapter and the row's data. Items, price
 * and rewardEnabled are plain fields, so a change needs a notify call before rows redraw.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.api.model.ServerData

class ServerListAdapter(val context: Context) : RecyclerView.Adapter<ServerListAdapter.ServerViewHolder>() {
    var items: MutableList<ServerData> = arrayListOf()
    var listener: OnServerClickListener? = null
    var price = 30
    var rewardEnabled = true

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
        // Positions beyond items are left unbound instead of throwing.
        if (position < items.size) {
            val serverData = items[position]
            // A null title shows as empty text.
            holder.normalWatchButton.text = serverData.title ?: ""
            holder.normalWatchButton.setOnClickListener(ServerButtonClickListener(0, position, this, serverData))
            holder.priceText.text = context.getString(R.string.video_reward_price_format, price)
            if (rewardEnabled) {
                (holder.normalWatchButton.layoutParams as LinearLayout.LayoutParams).weight = 3f
                CropImage.X(holder.rewardWatchButton)
                holder.rewardWatchButton.setOnClickListener(ServerButtonClickListener(1, position, this, serverData))
            } else {
                (holder.normalWatchButton.layoutParams as LinearLayout.LayoutParams).weight = 5f
                CropImage.v(holder.rewardWatchButton)
                // The shared no-op listener replaces any reward listener left from this recycled
                // holder's earlier binding.
                holder.rewardWatchButton.setOnClickListener(NoOpClickListener3.instance)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
        return ServerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choose_server, parent, false))
    }

    class ServerViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val normalWatchButton: TextView = v.findViewById(ViewIds.btn_normal_watch)
        val rewardWatchButton: RelativeLayout = v.findViewById(ViewIds.btn_reward_watch)
        val priceText: TextView = v.findViewById(ViewIds.tv_reward_price)
    }

    interface OnServerClickListener {
        fun onNormalWatchClick(serverData: ServerData, position: Int)
        fun onRewardWatchClick(serverData: ServerData, position: Int)
    }
}
