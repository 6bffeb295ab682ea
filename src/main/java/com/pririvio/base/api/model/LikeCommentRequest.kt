/*
 * JSON request body, mapped by Moshi, that pairs user and movie ids with a like flag.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class LikeCommentRequest(
    @field:Json(name = "user_id")
    val userId: Int,

    @field:Json(name = "movie_id")
    val movieId: Int,

    @field:Json(name = "is_like")
    val isLike: Boolean,
)
