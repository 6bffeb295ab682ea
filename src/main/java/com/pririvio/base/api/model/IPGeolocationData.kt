/*
 * Moshi model for an IP geolocation JSON response. Each property reads the key named in its
 * annotation, and all are nullable so a missing key decodes as null.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

/**
 * The key "as" goes into asName because as is a Kotlin keyword.
 */
data class IPGeolocationData(
    @field:Json(name = "status")
    val status: String?,

    @field:Json(name = "country")
    val country: String?,

    @field:Json(name = "countryCode")
    val countryCode: String?,

    @field:Json(name = "region")
    val region: String?,

    @field:Json(name = "regionName")
    val regionName: String?,

    @field:Json(name = "city")
    val city: String?,

    @field:Json(name = "zip")
    val zip: String?,

    @field:Json(name = "timezone")
    val timezone: String?,

    @field:Json(name = "isp")
    val isp: String?,

    @field:Json(name = "org")
    val org: String?,

    @field:Json(name = "as")
    val asName: String?,

    @field:Json(name = "query")
    val query: String?,
)
