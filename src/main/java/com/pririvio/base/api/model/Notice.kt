package com.pririvio.base.api.model

import unnamed.JsonName

/**
 * All fields are nullable, so a notice without link or html_url still parses with those left null.
 */
data class Notice(
    @field:JsonName(name = "id") val id: Int?,
    @field:JsonName(name = "type") val type: Int?,
    @field:JsonName(name = "title") val title: String?,
    @field:JsonName(name = "message") val message: String?,
    @field:JsonName(name = "link_title") val linkTitle: String?,
    @field:JsonName(name = "link") val link: String?,
    @field:JsonName(name = "html_url") val htmlUrl: String?,
)
