/*
 * Request body pairing a non-null user id with the id of the chosen avatar.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class SelectAvatarRequest(
    @field:Json(name = "user_id")
    val userId: Int,
    @field:Json(name = "ava_id")
    val avaId: Int,
)
