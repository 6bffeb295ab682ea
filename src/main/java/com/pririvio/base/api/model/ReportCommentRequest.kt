package com.pririvio.base.api.model

import unnamed.JsonName

/**
 * Both ids are non-null Ints, so every request always carries user_id and movie_id.
 */
data class ReportCommentRequest(
    @field:JsonName(name = "user_id")
    val userId: Int,
    @field:JsonName(name = "movie_id")
    val movieId: Int,
)
