/*
 * Feeds a playback-speed spinner with labels from the playback_speed string array; each position
 * shows the string at that index in both the closed view and the dropdown.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.pririvio.R

class PlaybackSpeedAdapter(val context: Context) : BaseAdapter() {
    /**
     * Loaded once at construction from the given context's resources; getCount and both view
     * methods index into it directly.
     */
    val speeds: MutableList<String> = context.resources.getStringArray(R.array.playback_speed).toMutableList()

    override fun getCount(): Int = speeds.size

    override fun getItem(position: Int): Any = speeds[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * A new row is inflated on every call; convertView is not reused.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_playback_speed_spinner, parent, false)
        view.findViewById<TextView>(ViewIds.playback_speed).run {
            text = speeds[position]
        }
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_playback_speed_spinner_dropdown, parent, false)
        view.findViewById<TextView>(ViewIds.playback_speed_dropdown).run {
            text = speeds[position]
        }
        return view
    }
}
