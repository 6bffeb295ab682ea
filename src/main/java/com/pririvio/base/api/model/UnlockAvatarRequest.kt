/*
 * Moshi request body naming a user and the avatar to unlock.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class UnlockAvatarRequest(
    @field:Json(name = "user_id")
    val userId: Int,
    @field:Json(name = "ava_id")
    val avaId: Int
)
