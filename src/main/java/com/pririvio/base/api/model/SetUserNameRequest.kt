/*
 * Moshi maps these two non-null fields to the user_id and user_name JSON keys.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class SetUserNameRequest(
    @field:Json(name = "user_id") val userId: Int,
    @field:Json(name = "user_name") val user_name: String,
)
