/*
 * Wraps the nullable tracks JSON array, with each element mapped to a Track.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class TrackData(
    @field:Json(name = "tracks") val tracks: List<Track>?
)
