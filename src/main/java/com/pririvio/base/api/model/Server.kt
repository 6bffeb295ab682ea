/*
 * Moshi maps a server JSON object onto Server, with server_data entries nested as ServerData
 * items.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

/**
 * isSelected has no Json annotation and starts as false.
 */
data class Server(
    @field:Json(name = "id") val id: Int?,
    @field:Json(name = "title") val title: String?,
    @field:Json(name = "intro_time") val introTime: Int?,
    @field:Json(name = "download_page_url") val downloadPageUrl: String?,
    @field:Json(name = "server_data") val serverData: List<ServerData>?,
    var isSelected: Boolean = false
)
