package com.pririvio.base.api.model

import unnamed.JsonName

/**
 * Only the "data" key is read; a missing list stays null rather than becoming empty.
 */
data class MovieSuggestionData(
    @field:JsonName(name = "data") val data: List<DataMovie>?,
)
