package com.pririvio.base.api.model

import unnamed.JsonField

/**
 * Every field is nullable, so consumers must handle any value being absent from the response.
 */
data class DataMovie(
    @field:JsonField(name = "id")
    val id: Int?,
    @field:JsonField(name = "movie_name")
    val name: String?,
    @field:JsonField(name = "thumbnail")
    val thumbnail: String?,
    @field:JsonField(name = "sub_type")
    val subType: String?,
    @field:JsonField(name = "year_released")
    val yearReleased: Int?,
    @field:JsonField(name = "latest_episode")
    val latestEpisode: String?,
    @field:JsonField(name = "rate")
    val rate: Float?
)
