package com.pririvio.base.api.model

/**
 * A failed call: the HTTP code of the server's answer (999 when there was none), its message, and
 * for a forced update (526) where and how to get the new app.
 */
data class Error(
    val errorCode: Int,
    override val message: String?,
    val updateUrl: String?,
    val isUpdateInApp: Boolean?
) : Exception(message)
