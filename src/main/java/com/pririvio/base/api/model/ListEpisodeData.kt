/*
 * One page of Server entries decoded by Moshi, with the current page, the total item count and a
 * user agent string.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class ListEpisodeData(
    @field:Json(name = "data")
    val data: List<Server>?,

    @field:Json(name = "user_agent")
    val userAgent: String?,

    @field:Json(name = "current_page")
    val currentPage: Int?,

    @field:Json(name = "total_items")
    val totalItems: Int?,
)
