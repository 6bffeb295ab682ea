/*
 * Holds a comment payload with a required user id, name and text plus an optional avatar, mapped
 * by Moshi to the annotated keys.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class CommentRequest(
    @field:Json(name = "user_id")
    val userId: Int,
    @field:Json(name = "user_name")
    val username: String,
    @field:Json(name = "user_ava")
    val user_ava: String?,
    @field:Json(name = "comment")
    val comment: String,
)
