package com.pririvio.base.api.model

import unnamed.Json

/**
 * Wrapper for the JSON "data" object. It is null when that key is missing.
 */
data class AppConfigData(
    @field:Json(name = "data") val data: DataConfig?
)
