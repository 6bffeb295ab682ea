/*
 * Holds one page of comments with its current page number and total page count, all nullable.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class GetCommentResponse(
    @field:Json(name = "comments")
    val comments: List<CommentData>?,
    @field:Json(name = "current_page")
    val currentPage: Int?,
    @field:Json(name = "total_page")
    val totalPage: Int?
)
