package com.pririvio.base.api.model

import unnamed.JsonField

/**
 * Both ids are nullable, and either may be absent independently.
 */
data class FanData(
    @field:JsonField(name = "banner_id")
    val bannerId: String?,
    @field:JsonField(name = "interstitial_id")
    val interstitialId: String?,
)
