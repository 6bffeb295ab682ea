/*
 * Supplies the rows of a follow-status spinner from the statuses list, colouring each label by its
 * text. Both the closed view and the dropdown inflate a fresh layout on every call and ignore
 * convertView.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pririvio.R

class FollowSpinnerAdapter(val context: Context) : BaseAdapter() {

    /**
     * The text matters: both view methods give the follow colour only to the exact string
     * "Following", and "Unfollow" or any other entry gets the unfollow colour.
     */
    var statuses: MutableList<String> = mutableListOf("Following", "Unfollow")

    override fun getCount(): Int = statuses.size

    override fun getItem(position: Int): Any = statuses[position]

    /**
     * The position doubles as the id, so ids are unique only within the current list order.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_follow_spinner, parent, false)
        val status = statuses[position]
        view.findViewById<TextView>(ViewIds.status).run {
            setTextColor(ContextCompat.getColor(context, when(status) {
                "Following" -> R.color.follow_text_color
                else -> R.color.unfollow_text_color
            }))
            text = status
        }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_follow_spinner_dropdown, parent, false)
        val status = statuses[position]
        view.findViewById<TextView>(ViewIds.status_dropdown).run {
            setTextColor(ContextCompat.getColor(context, when(status) {
                "Following" -> R.color.follow_text_color
                else -> R.color.unfollow_text_color
            }))
            text = status
        }
        return view
    }
}
