/*
 * Holds one entry of a server's server_data list: a title, a type_server value and a url.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class ServerData(
    @field:Json(name = "title") val title: String?,
    @field:Json(name = "type_server") val typeServer: String?,
    @field:Json(name = "url") val url: String?
)
