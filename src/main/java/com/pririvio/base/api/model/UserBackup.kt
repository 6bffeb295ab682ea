/*
 * Moshi model mapping backup_code and expire_time; expire_time stays a raw String.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class UserBackup(
    @field:Json(name = "backup_code")
    val backupCode: String?,
    @field:Json(name = "expire_time")
    val expireTime: String?
)
