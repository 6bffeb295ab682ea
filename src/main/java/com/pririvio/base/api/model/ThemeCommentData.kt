package com.pririvio.base.api.model

import unnamed.q16

/**
 * Every field is nullable, so callers must handle missing values. Only isUsing can be reassigned.
 */
data class ThemeCommentData(
    @field:q16(name = "id")
    val id: Int?,
    @field:q16(name = "tier_id")
    val tierId: Int?,
    @field:q16(name = "tier_title")
    val tierTitle: String?,
    @field:q16(name = "tier_title_color")
    val tierTitleColor: String?,
    @field:q16(name = "price")
    val price: Int?,
    @field:q16(name = "theme_color")
    val themeColor: String?,
    @field:q16(name = "is_owner")
    val isOwner: Boolean?,
    @field:q16(name = "is_using")
    var isUsing: Boolean?
)
