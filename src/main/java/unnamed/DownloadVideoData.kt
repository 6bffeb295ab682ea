/*
 * Immutable value record for one video file reached through a content Uri.
 */
package unnamed

import android.net.Uri

data class DownloadVideoData(
    val id: Long,
    val fileName: String,
    val duration: Long,
    val size: Long,
    val contentUri: Uri,
    val dateAdded: String
)
