package com.pririvio.base.api.model

import unnamed.JsonField

/**
 * fileSize has no JSON name, starts at 0 and is mutable.
 */
data class DownloadData(
    @field:JsonField(name = "title")
    val title: String?,
    @field:JsonField(name = "download_url")
    val downloadUrl: String,
    var fileSize: Long = 0L,
)
