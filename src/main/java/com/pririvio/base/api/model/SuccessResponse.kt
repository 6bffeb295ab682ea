/*
 * Carries the nullable success Boolean from a JSON response object.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class SuccessResponse(
    @field:Json(name = "success") val success: Boolean?
)
