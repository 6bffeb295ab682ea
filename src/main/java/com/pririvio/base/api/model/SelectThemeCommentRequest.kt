package com.pririvio.base.api.model

import unnamed.q16

/**
 * Both ids are non-nullable Ints, so every request carries a user and a theme comment.
 */
data class SelectThemeCommentRequest(
    @field:q16(name = "user_id")
    val userId: Int,
    @field:q16(name = "theme_comment_id")
    val themeCommentId: Int
)
