/*
 * Holds a block of movies together with how it is shown: a visibility flag, title, title colour
 * and background settings. Every field is nullable, so a JSON key that is absent leaves its field
 * null.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class MovieEventData(
    @field:Json(name = "data") val data: List<DataMovie>?,
    @field:Json(name = "is_show") val isShow: Boolean?,
    @field:Json(name = "title") val title: String?,
    @field:Json(name = "title_color") val titleColor: String?,
    @field:Json(name = "bg_type") val bgType: Int?,
    @field:Json(name = "bg_value") val bgValue: String?,
)
