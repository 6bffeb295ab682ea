/*
 * Wraps a nullable list of movies read from the JSON key "data".
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class MovieSuggestionData(
    @field:Json(name = "data") val data: List<DataMovie>?,
)
