package com.pririvio.base.api.model

import unnamed.tt5

/**
 * Every field is nullable, including the nested Notice and AdData, so each read needs a null
 * check.
 */
data class DataConfig(
    @field:tt5(name = "in_review") val inReview: Boolean?,
    @field:tt5(name = "notice") val notice: Notice?,
    @field:tt5(name = "show_ads_in_player") val showAdsInPlayer: Boolean?,
    @field:tt5(name = "time_show_ads_detail") val timeShowAdsDetail: Long?,
    @field:tt5(name = "cast_app_id") val castAppId: String?,
    @field:tt5(name = "ad_data") val adData: AdData?,
    @field:tt5(name = "user_agent") val userAgent: String?
)
