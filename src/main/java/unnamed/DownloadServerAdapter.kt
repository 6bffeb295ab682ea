/*
 * Lists download entries in a RecyclerView, one item_server_download row each, showing a title and
 * a size in megabytes. A click on a row is handed to a DownloadClickListener built from the
 * adapter and that row's DownloadData.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.api.model.DownloadData

class DownloadServerAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: OnItemClickListener? = null
    /**
     * Assigning a new list does not refresh the rows; callers must notify the adapter after
     * changing it.
     */
    var downloads: List<DownloadData> = ArrayList<DownloadData>()
    var isDownloadManualProxy = false

    override fun getItemCount(): Int {
        return downloads.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: DownloadViewHolder = holder as DownloadViewHolder
        // A position beyond the list skips binding, so a recycled row keeps its previous text and
        // click handler.
        if (position < downloads.size) {
            val data: DownloadData = downloads.get(position)
            val title = data.title
            if (title != null) {
                viewHolder.titleView.setText(title)
            } else {
                // Untitled entries are numbered from 1, so position 0 shows "WiWi 1".
                viewHolder.titleView.setText("WiWi ${position + 1}")
            }

            // Integer division truncates: 1572864 bytes gives 1, and anything under 1048576 bytes
            // gives 0 and takes the else branch.
            val size: Long = data.fileSize / 1024 / 1024
            if (size > 0) {
                CropImage.X(viewHolder.fileSizeView)
                viewHolder.fileSizeView.setText("Size: " + size + "MB")
            } else {
                CropImage.v(viewHolder.fileSizeView)
                viewHolder.fileSizeView.setText("")
            }

            // A fresh listener on each bind means a recycled row never keeps the previous entry's
            // data.
            viewHolder.root.setOnClickListener(DownloadClickListener(this, data))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cellView: View = LayoutInflater.from(context).inflate(R.layout.item_server_download, parent, false)
        return DownloadViewHolder(cellView)
    }

    interface OnItemClickListener {
        fun onItemClick(downloadData: DownloadData)
    }

    class DownloadViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val titleView: TextView = root.findViewById<TextView>(R.id.server_label)
        val fileSizeView: TextView = root.findViewById<TextView>(R.id.file_size)
    }
}
