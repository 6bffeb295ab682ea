/*
 * Holds one page of movie entries and its page number, with nested enums for list categories and
 * sub/dub kinds.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class HomeMovies(
    @field:Json(name = "data")
    val data: List<DataMovie>?,
    @field:Json(name = "current_page")
    val currentPage: Int?
) {

    companion object {

        /**
         * Each type string equals the constant's name.
         */
        enum class MovieType(val type: String) {
            RECENT_RELEASE("RECENT_RELEASE"),
            POPULAR("POPULAR"),
            TOP_RATE("TOP_RATE"),
            DUB("DUB"),
            ONGOING("ONGOING"),
            RECENTLY_ADDED("RECENTLY_ADDED"),
            CHINESE("CHINESE"),
            HISTORY("HISTORY"),
        }

        /**
         * Type strings are lowercase, unlike the constant names.
         */
        enum class SubType(val type: String) {
            SUB("sub"),
            DUB("dub"),
        }

    }
}
