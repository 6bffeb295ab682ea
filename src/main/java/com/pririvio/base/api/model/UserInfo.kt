/*
 * Moshi model of a user record in which every field is nullable.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

/**
 * verified holds the raw Int codes from UserVerifyStatus (0 or 1), and username reads the
 * user_name key.
 */
data class UserInfo(
    @field:Json(name = "user_id")
    val userId: Int?,
    @field:Json(name = "user_name")
    val username: String?,
    @field:Json(name = "coins")
    val coins: Int?,
    @field:Json(name = "avatar_url")
    val avatarUrl: String?,
    @field:Json(name = "verified")
    val verified: Int?,
)
