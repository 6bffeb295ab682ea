package com.pririvio.base.api.model

import unnamed.JsonField

/**
 * Its single field is non-null and maps to the JSON key "html".
 */
data class EpisodeDownloadRequest(
    @field:JsonField(name = "html")
    val html: String
)
