/*
 * Moshi wrapper whose single nullable data field holds a DataConfig.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class AppConfigData(
    @field:Json(name = "data") val data: DataConfig?
)
