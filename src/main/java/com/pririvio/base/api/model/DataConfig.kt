/*
 * Holds configuration that Moshi reads from JSON, combining flags, a nested Notice and AdData, and
 * plain strings. Every field is nullable, so an absent key yields null instead of failing.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class DataConfig(
    @field:Json(name = "in_review") val inReview: Boolean?,
    @field:Json(name = "notice") val notice: Notice?,
    @field:Json(name = "show_ads_in_player") val showAdsInPlayer: Boolean?,
    @field:Json(name = "time_show_ads_detail") val timeShowAdsDetail: Long?,
    @field:Json(name = "cast_app_id") val castAppId: String?,
    @field:Json(name = "ad_data") val adData: AdData?,
    @field:Json(name = "user_agent") val userAgent: String?
)
