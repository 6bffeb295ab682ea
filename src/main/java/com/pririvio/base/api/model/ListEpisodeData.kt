package com.pririvio.base.api.model

import unnamed.JsonName

/**
 * Every field is nullable, so callers must handle a page without a data list.
 */
data class ListEpisodeData(
    @field:JsonName(name = "data")
    val data: List<Server>?,

    @field:JsonName(name = "user_agent")
    val userAgent: String?,

    @field:JsonName(name = "current_page")
    val currentPage: Int?,

    @field:JsonName(name = "total_items")
    val totalItems: Int?,
)
