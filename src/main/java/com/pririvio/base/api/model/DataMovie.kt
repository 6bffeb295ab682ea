/*
 * Holds one movie entry that Moshi maps from JSON keys such as movie_name and year_released. Every
 * property is nullable, so callers must handle absent values.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class DataMovie(
    @field:Json(name = "id")
    val id: Int?,
    @field:Json(name = "movie_name")
    val name: String?,
    @field:Json(name = "thumbnail")
    val thumbnail: String?,
    @field:Json(name = "sub_type")
    val subType: String?,
    @field:Json(name = "year_released")
    val yearReleased: Int?,
    @field:Json(name = "latest_episode")
    val latestEpisode: String?,
    @field:Json(name = "rate")
    val rate: Float?
)
