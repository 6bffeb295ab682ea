/*
 * Moshi wrapper holding a nullable, mutable list of Category entries under "data".
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class CategoryData(
        @field:Json(name = "data") val data: MutableList<Category>?
)
