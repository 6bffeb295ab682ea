package com.pririvio.base.api.model

import unnamed.JsonName

data class MovieDetailData(
    @field:JsonName(name = "id")
    val id: Int?,

    @field:JsonName(name = "movie_name")
    val movieName: String?,

    @field:JsonName(name = "thumbnail")
    val thumbnail: String?,

    @field:JsonName(name = "sub_type")
    val subType: String?,

    @field:JsonName(name = "movie_type")
    val movieType: String?,

    @field:JsonName(name = "year_released")
    val yearReleased: Int?,

    @field:JsonName(name = "plot_summary")
    val plotSummary: String?,

    @field:JsonName(name = "status")
    val status: String?,

    @field:JsonName(name = "other_name")
    val otherName: String?,

    @field:JsonName(name = "categories")
    val categories: List<String>?,

    @field:JsonName(name = "view_count")
    val viewCount: Int?,

    @field:JsonName(name = "rate")
    val rate: Float?,
) {
    companion object {
        /**
         * movieType is a plain String, so these constants are the values to compare it with. Any
         * other value still parses.
         */
        const val MOVIE_TYPE_MOVIE = "Movie"
        const val MOVIE_TYPE_SERIES = "Series"

        /**
         * The wire value is in type, not the enum name, so lookups must match on type.
         */
        enum class ServerType(val type: String) {
            IFRAME("iframe"),
            URL_TOKEN("urlToken"),
            URL("url"),
        }
    }
}
