/*
 * Holds the server's reply after a comment is posted: its id, text, creation time kept as a plain
 * string, like count and whether it is liked.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class PostCommentResponse(
    @field:Json(name = "id") val id: Long?,
    @field:Json(name = "comment") val comment: String?,
    @field:Json(name = "created_at") val createdAt: String?,
    @field:Json(name = "total_like") val totalLike: Int?,
    @field:Json(name = "is_like") val isLike:Boolean?,
)
