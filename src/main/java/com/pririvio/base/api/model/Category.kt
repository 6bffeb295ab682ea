/*
 * Moshi model of a category, with a nullable id, title and thumbnail.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class Category(
        @field:Json(name = "id") val id: Int?,
        @field:Json(name = "title") val title: String?,
        @field:Json(name = "thumbnail") val thumbnail: String?
)
