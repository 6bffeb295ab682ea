/*
 * Pairs a server with mutable download data and three flags, all starting null or false; equality
 * compares every field.
 */
package unnamed

import com.pririvio.base.api.model.DownloadData
import com.pririvio.base.api.model.Server

data class DownloadEpisodeData(
    val server: Server,
    var downloadData: List<DownloadData>? = null,
    var isSelected: Boolean = false,
    var isHasDownloadData: Boolean = false,
    var isGettingDownloadData: Boolean = false
)
