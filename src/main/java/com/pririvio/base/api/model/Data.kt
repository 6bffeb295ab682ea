/*
 * Holds four nullable strings that Moshi maps from the JSON keys file, label, default and type.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class Data(
    @field:Json(name = "file") val file: String?,
    @field:Json(name = "label") val label: String?,
    @field:Json(name = "default") val default: String?,
    @field:Json(name = "type") val type: String?
)
