package com.pririvio.base.api.model

import unnamed.JsonName

/**
 * All three strings are non-null, so each report always sends episode_name, server_name and
 * user_agent.
 */
data class ReportRequest(
    @field:JsonName(name = "episode_name")
    val episodeName: String,
    @field:JsonName(name = "server_name")
    val serverName: String,
    @field:JsonName(name = "user_agent")
    val userAgent: String,
)
