/*
 * Moshi model mapping the point and device_id keys to non-null fields.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class VoteRequest(
    @field:Json(name = "point")
    val point: Int,
    @field:Json(name = "device_id")
    val deviceId: String
)
