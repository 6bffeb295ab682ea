/*
 * Wraps a data list of AvatarData entries with an optional change_price integer.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class ShopAvatarData(
    @field:Json(name = "data") val data: List<AvatarData>?,
    @field:Json(name = "change_price") val changePrice: Int?
)
