/*
 * Moshi model of an avatar; isUsing is a var, so it can change after parsing.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class AvatarData(
        @field:Json(name = "id")
        val id: Int?,
        @field:Json(name = "url")
        val url: String?,
        @field:Json(name = "is_using")
        var isUsing: Boolean?
)
