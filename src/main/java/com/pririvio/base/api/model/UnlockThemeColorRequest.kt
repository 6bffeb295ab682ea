package com.pririvio.base.api.model

import unnamed.q16

/**
 * This has the same fields and names as SelectThemeCommentRequest. Only the class type tells them
 * apart.
 */
data class UnlockThemeColorRequest(
    @field:q16(name = "user_id")
    val userId: Int,
    @field:q16(name = "theme_comment_id")
    val themeCommentId: Int
)
