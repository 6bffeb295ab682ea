/*
 * Lists downloaded video files one per row. For each file the row shows a name, a size and
 * timestamp line, a thumbnail and an h:m:s duration. Row and delete-button clicks are wrapped in
 * VideoClickAction with codes 0 and 1, the bound position, this adapter and the data. The
 * thumbnail load starts on bind, and its Glide request is cleared when the row is recycled.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.pririvio.R
import java.util.Calendar

/**
 * Adapter for rendering downloaded video files
 */
class DownloadVideoAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only setVideos replaces it from outside the class.
     */
    var videos: MutableList<DownloadVideoData> = mutableListOf()
        private set
    var actionListener: OnVideoActionListener? = null

    /**
     * Keeps the caller's list reference instead of copying it, so later edits to that list need
     * their own notify call.
     */
    fun setVideos(videoData: MutableList<DownloadVideoData>) {
        videos = videoData
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = videos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_download_video, parent, false)
        return VideoRowHolder(view)
    }

    /**
     * Positions passed here are the adapter positions at bind time.
     */
    interface OnVideoActionListener {
        fun onItemClick(position: Int, data: DownloadVideoData)
        fun onDeleteClick(position: Int, data: DownloadVideoData)
    }

    class VideoRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val btnDelete: ImageView = itemView.findViewById(R.id.btn_delete)
        val thumbnail: ImageView = itemView.findViewById(R.id.thumbnail)
        val duration: TextView = itemView.findViewById(R.id.duration)
        val root: RelativeLayout = itemView.findViewById(R.id.root)
        val fileName: TextView = itemView.findViewById(R.id.file_name)
        val createdAt: TextView = itemView.findViewById(R.id.created_at)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as VideoRowHolder
        // The guard skips binding if the position has fallen outside the current list.
        if (position < videos.size) {
            val data = videos[position]
            
            // Item click
            item.root.setOnClickListener(VideoClickAction(0, position, this, data))
            
            item.fileName.text = data.fileName
            
            // Format file timestamp
            item.createdAt.text = try {
                // dateAdded is treated as seconds and scaled to milliseconds. A failed conversion
                // or format lands in the catch block, and the line is left empty.
                val timeInMillis = data.dateAdded.toLong() * 1000
                val calendar = Calendar.getInstance().apply { this.timeInMillis = timeInMillis }
                val dateStr = DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar).toString()
                // A size of zero uses the created_at_format resource. Otherwise the size is shown
                // in whole mebibytes: 5,767,168 bytes shows as 5MB, and anything under 1 MiB shows
                // as 0MB.
                if (data.size == 0L) {
                    context.getString(R.string.created_at_format, dateStr)
                } else {
                    "${data.size / 1024 / 1024}MB · $dateStr"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            
            // Load file preview frame
            val requestBuilder = ImageLoader.with(context).asType(Drawable::class.java)
            // The model is the file's content URI, and it is marked as set so the request loads
            // it.
            requestBuilder.model = data.contentUri
            requestBuilder.isModelSet = true
            val options = requestBuilder.optionalTransform(DownsampleStrategy.FIT_CENTER, FitCenter())
            options.isScaleOnlyOrNoTransform = true
            // The launcher icon is shown until the frame is loaded.
            options.placeholder(R.mipmap.ic_launcher).into(item.thumbnail)

            // Format video duration
            val totalSeconds = (data.duration / 1000).toInt()
            val hours = totalSeconds / 60 / 60
            val mins = (totalSeconds - hours * 60 * 60) / 60
            val secs = totalSeconds - hours * 60 * 60 - mins * 60
            item.duration.text = "${context.getString(R.string.time_format1, hours)}:" +
                    "${context.getString(R.string.time_format1, mins)}:" +
                    context.getString(R.string.time_format1, secs)

            // Delete button
            item.btnDelete.setOnClickListener(VideoClickAction(1, position, this, data))
        }
    }

    /**
     * Clearing the thumbnail stops a late load from landing in a view that now shows another file.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val item = holder as VideoRowHolder
        super.onViewRecycled(item)
        // Stop any current thumb resource loading operation
        Glide.with(context).clear(item.thumbnail)
    }
}
