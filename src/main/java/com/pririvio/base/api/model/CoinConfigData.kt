/*
 * Holds three nullable integer settings that Moshi reads from the snake_case JSON keys named in
 * the annotations.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class CoinConfigData(
    @field:Json(name = "video_bonus")
    val videoBonus: Int?,
    @field:Json(name = "super_video_bonus")
    val superVideoBonus: Int?,
    @field:Json(name = "change_name")
    val changeName: Int?,

)
