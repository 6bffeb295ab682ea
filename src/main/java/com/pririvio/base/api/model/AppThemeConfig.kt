/*
 * Moshi model of header and side-menu styling. Each area has a nullable Int type plus separate
 * nullable string values for normal and dark modes.
 */
package com.pririvio.base.api.model

import com.squareup.moshi.Json

data class AppThemeConfig(
    @field:Json(name = "header_type") val headerType: Int?,
    @field:Json(name = "header_normal_value") val headerNormalValue: String?,
    @field:Json(name = "header_dark_value") val headerDarkValue: String?,
    @field:Json(name = "side_menu_type") val sideMenuType: Int?,
    @field:Json(name = "side_menu_normal_value") val sideMenuNormalValue: String?,
    @field:Json(name = "side_menu_dark_value") val sideMenuDarkValue: String?
)
