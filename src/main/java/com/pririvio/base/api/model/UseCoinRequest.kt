/*
 * Moshi model mapping the user_id and coin_use keys to two non-null Ints.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class UseCoinRequest(
    @field:Json(name = "user_id")
    val userId: Int,
    @field:Json(name = "coin_use")
    val coinUse: Int
)
