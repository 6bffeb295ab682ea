/*
 * Moshi model that groups the settings for each ad network into a nullable block.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class AdData(
    @field:Json(name = "fan_data") val fanData: FanData?,
    @field:Json(name = "tapjoy_data") val tapjoyData: TapjoyData?,
    @field:Json(name = "unity_data") val unityData: UnityData?,
    @field:Json(name = "admob_data") val admobData: AdmobData?
)
