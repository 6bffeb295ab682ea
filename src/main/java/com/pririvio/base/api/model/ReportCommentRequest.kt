/*
 * Request body that Moshi writes with a non-null user id and movie id under snake_case keys.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class ReportCommentRequest(
    @field:Json(name = "user_id")
    val userId: Int,
    @field:Json(name = "movie_id")
    val movieId: Int,
)
