/*
 * Carries a single required HTML string, mapped to the JSON key html.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class EpisodeDownloadRequest(
    @field:Json(name = "html")
    val html: String
)
