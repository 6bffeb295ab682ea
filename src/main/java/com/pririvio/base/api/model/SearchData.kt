/*
 * One page of search results: a nullable list of movies and the number of the page it came from.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class SearchData(
    @field:Json(name = "data") val data: List<DataMovie>?,
    @field:Json(name = "current_page") val currentPage: Int?,
)
