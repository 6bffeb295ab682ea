package com.pririvio.base.api.model

import unnamed.JsonName

/**
 * Every field is nullable, so a response missing any key still parses; callers must handle null
 * data and isShow.
 */
data class MovieEventData(
    @field:JsonName(name = "data") val data: List<DataMovie>?,
    @field:JsonName(name = "is_show") val isShow: Boolean?,
    @field:JsonName(name = "title") val title: String?,
    @field:JsonName(name = "title_color") val titleColor: String?,
    @field:JsonName(name = "bg_type") val bgType: Int?,
    @field:JsonName(name = "bg_value") val bgValue: String?,
)
