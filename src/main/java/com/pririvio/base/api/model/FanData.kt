/*
 * Holds two nullable string IDs mapped from banner_id and interstitial_id.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class FanData(
    @field:Json(name = "banner_id")
    val bannerId: String?,
    @field:Json(name = "interstitial_id")
    val interstitialId: String?,
)
