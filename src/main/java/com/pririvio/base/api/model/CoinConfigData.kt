package com.pririvio.base.api.model

import unnamed.tt5

/**
 * Every bonus is nullable, so callers must handle null for each.
 */
data class CoinConfigData(
    @field:tt5(name = "video_bonus")
    val videoBonus: Int?,
    @field:tt5(name = "super_video_bonus")
    val superVideoBonus: Int?,
    @field:tt5(name = "change_name")
    val changeName: Int?,

)
