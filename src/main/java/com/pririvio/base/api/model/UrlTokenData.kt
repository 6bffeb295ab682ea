/*
 * Moshi model mapping the source and source_bk keys to two nullable lists.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class UrlTokenData(
    @field:Json(name = "source")
    val source: List<Data>?,
    @field:Json(name = "source_bk")
    val sourceBk: List<Data>?
)
