/*
 * Request body naming an episode, a server and the client's user agent string. All three values
 * are required and cannot be null.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class ReportRequest(
    @field:Json(name = "episode_name")
    val episodeName: String,
    @field:Json(name = "server_name")
    val serverName: String,
    @field:Json(name = "user_agent")
    val userAgent: String,
)
