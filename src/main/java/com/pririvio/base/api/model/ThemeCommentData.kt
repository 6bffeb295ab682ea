/*
 * Moshi model for one theme comment entry, including its tier, price and ownership flags; every
 * field is nullable, so missing or null JSON values decode to null.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

/**
 * isUsing alone is var, so it can change after decoding.
 */
data class ThemeCommentData(
    @field:Json(name = "id")
    val id: Int?,
    @field:Json(name = "tier_id")
    val tierId: Int?,
    @field:Json(name = "tier_title")
    val tierTitle: String?,
    @field:Json(name = "tier_title_color")
    val tierTitleColor: String?,
    @field:Json(name = "price")
    val price: Int?,
    @field:Json(name = "theme_color")
    val themeColor: String?,
    @field:Json(name = "is_owner")
    val isOwner: Boolean?,
    @field:Json(name = "is_using")
    var isUsing: Boolean?
)
