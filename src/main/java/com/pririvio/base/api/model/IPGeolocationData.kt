package com.pririvio.base.api.model

import unnamed.JsonName

/**
 * Every field is nullable, so a response missing any key still parses. The "as" key maps to asName
 * because `as` is a Kotlin keyword.
 */
data class IPGeolocationData(
    @field:JsonName(name = "status")
    val status: String?,

    @field:JsonName(name = "country")
    val country: String?,

    @field:JsonName(name = "countryCode")
    val countryCode: String?,

    @field:JsonName(name = "region")
    val region: String?,

    @field:JsonName(name = "regionName")
    val regionName: String?,

    @field:JsonName(name = "city")
    val city: String?,

    @field:JsonName(name = "zip")
    val zip: String?,

    @field:JsonName(name = "timezone")
    val timezone: String?,

    @field:JsonName(name = "isp")
    val isp: String?,

    @field:JsonName(name = "org")
    val org: String?,

    @field:JsonName(name = "as")
    val asName: String?,

    @field:JsonName(name = "query")
    val query: String?,
)
