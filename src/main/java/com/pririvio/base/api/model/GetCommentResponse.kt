package com.pririvio.base.api.model

import unnamed.JsonField

/**
 * The page numbers are nullable, so paging checks must handle absent values.
 */
data class GetCommentResponse(
    @field:JsonField(name = "comments")
    val comments: List<CommentData>?,
    @field:JsonField(name = "current_page")
    val currentPage: Int?,
    @field:JsonField(name = "total_page")
    val totalPage: Int?
)
