/*
 * Holds a file's title and its required download URL; fileSize defaults to 0 and can be changed
 * later.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class DownloadData(
    @field:Json(name = "title")
    val title: String?,
    @field:Json(name = "download_url")
    val downloadUrl: String,
    var fileSize: Long = 0L,
)
