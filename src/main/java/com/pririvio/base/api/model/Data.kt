package com.pririvio.base.api.model

import unnamed.tt5

/**
 * All four strings are nullable.
 */
data class Data(
    @field:tt5(name = "file") val file: String?,
    @field:tt5(name = "label") val label: String?,
    @field:tt5(name = "default") val default: String?,
    @field:tt5(name = "type") val type: String?
)
