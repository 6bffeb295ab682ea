package com.pririvio.base.api.model

import com.squareup.moshi.Json

/**
 * The JSON key "id_movie" is read into movieId. Every field may be null.
 */
data class Banner(
    @field:Json(name = "id_movie") val movieId: Int?,
    @field:Json(name = "title") val title: String?,
    @field:Json(name = "thumbnail") val thumbnail: String?
)

/** The name HomeFragment uses for a banner. */
typealias BannerModel = Banner
