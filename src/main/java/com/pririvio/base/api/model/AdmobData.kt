/*
 * Moshi model of AdMob identifiers, mapped from snake_case JSON keys, each one nullable.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class AdmobData(
    @field:Json(name = "app_id") val appId: String?,
    @field:Json(name = "banner_id") val bannerId: String?,
    @field:Json(name = "interstitial_id") val interstitialId: String?,
    @field:Json(name = "rewarded_id") val rewardedId: String?
)
