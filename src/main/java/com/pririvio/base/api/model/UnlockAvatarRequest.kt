package com.pririvio.base.api.model

import unnamed.q16

/**
 * Both ids are non-nullable Ints, so a request always carries both values.
 */
data class UnlockAvatarRequest(
    @field:q16(name = "user_id")
    val userId: Int,
    @field:q16(name = "ava_id")
    val avaId: Int
)
