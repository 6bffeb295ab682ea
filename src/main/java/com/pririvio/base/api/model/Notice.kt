/*
 * Carries one notice as Moshi reads it: an id, a numeric type, a title and message, an optional
 * link with its own title, and an HTML URL. Each field is nullable.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class Notice(
    @field:Json(name = "id") val id: Int?,
    @field:Json(name = "type") val type: Int?,
    @field:Json(name = "title") val title: String?,
    @field:Json(name = "message") val message: String?,
    @field:Json(name = "link_title") val linkTitle: String?,
    @field:Json(name = "link") val link: String?,
    @field:Json(name = "html_url") val htmlUrl: String?,
)
