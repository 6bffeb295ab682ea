package com.pririvio.base.api.model

import unnamed.tt5

/**
 * Only user_ava may be null. The id, name and comment are required.
 */
data class CommentRequest(
    @field:tt5(name = "user_id")
    val userId: Int,
    @field:tt5(name = "user_name")
    val username: String,
    @field:tt5(name = "user_ava")
    val user_ava: String?,
    @field:tt5(name = "comment")
    val comment: String,
)
