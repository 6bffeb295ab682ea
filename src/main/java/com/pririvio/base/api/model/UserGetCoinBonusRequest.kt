/*
 * Moshi model mapping the user_id and coin_bonus keys to two non-null Ints.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class UserGetCoinBonusRequest(
    @field:Json(name = "user_id")
    val userId: Int,
    @field:Json(name = "coin_bonus")
    val coinBonus: Int
)
