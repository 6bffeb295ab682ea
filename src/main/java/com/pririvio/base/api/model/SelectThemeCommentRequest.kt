/*
 * Moshi request body pairing a user id with a theme comment id.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class SelectThemeCommentRequest(
    @field:Json(name = "user_id")
    val userId: Int,
    @field:Json(name = "theme_comment_id")
    val themeCommentId: Int
)
