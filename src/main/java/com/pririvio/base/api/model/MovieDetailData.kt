/*
 * Moshi model of a movie's details, with every field nullable, plus constants for movieType and
 * server kinds.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class MovieDetailData(
    @field:Json(name = "id")
    val id: Int?,

    @field:Json(name = "movie_name")
    val movieName: String?,

    @field:Json(name = "thumbnail")
    val thumbnail: String?,

    @field:Json(name = "sub_type")
    val subType: String?,

    @field:Json(name = "movie_type")
    val movieType: String?,

    @field:Json(name = "year_released")
    val yearReleased: Int?,

    @field:Json(name = "plot_summary")
    val plotSummary: String?,

    @field:Json(name = "status")
    val status: String?,

    @field:Json(name = "other_name")
    val otherName: String?,

    @field:Json(name = "categories")
    val categories: List<String>?,

    @field:Json(name = "view_count")
    val viewCount: Int?,

    @field:Json(name = "rate")
    val rate: Float?,
) {
    companion object {
        /**
         * These are the expected movieType strings, but movieType is a plain String, so any other
         * value still decodes.
         */
        const val MOVIE_TYPE_MOVIE = "Movie"
        const val MOVIE_TYPE_SERIES = "Series"

        /**
         * Nested in the companion, so Kotlin code names it MovieDetailData.Companion.ServerType.
         * Each constant holds its string in type.
         */
        enum class ServerType(val type: String) {
            IFRAME("iframe"),
            URL_TOKEN("urlToken"),
            URL("url"),
        }
    }
}
