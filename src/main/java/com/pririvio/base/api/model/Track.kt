/*
 * Describes one element of a TrackData list: a file and its kind.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class Track(
    @field:Json(name = "file") val file: String?,
    @field:Json(name = "kind") val kind: String?,
)
