/*
 * Same JSON shape as the select request: a user id plus a theme comment id.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class UnlockThemeColorRequest(
    @field:Json(name = "user_id")
    val userId: Int,
    @field:Json(name = "theme_comment_id")
    val themeCommentId: Int
)
