package com.pririvio.base.api.model

import unnamed.q16

/**
 * Every field is nullable, so callers must handle missing values. Only isUsing can be reassigned.
 */
data class ThemeCommentData(
    @q16(name = "id")
    val id: Int?,
    @q16(name = "tier_id")
    val tierId: Int?,
    @q16(name = "tier_title")
    val tierTitle: String?,
    @q16(name = "tier_title_color")
    val tierTitleColor: String?,
    @q16(name = "price")
    val price: Int?,
    @q16(name = "theme_color")
    val themeColor: String?,
    @q16(name = "is_owner")
    val isOwner: Boolean?,
    @q16(name = "is_using")
    var isUsing: Boolean?
)
