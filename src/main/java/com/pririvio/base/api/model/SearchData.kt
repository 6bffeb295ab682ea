package com.pririvio.base.api.model

import unnamed.JsonName

/**
 * A missing data or current_page decodes to null, not to an empty list or zero.
 */
data class SearchData(
    @field:JsonName(name = "data") val data: List<DataMovie>?,
    @field:JsonName(name = "current_page") val currentPage: Int?,
)
