/*
 * Moshi wrapper holding a nullable, mutable list of Banner entries under "data".
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class BannerData(
    @field:Json(name = "data") val data: MutableList<Banner>?
)
