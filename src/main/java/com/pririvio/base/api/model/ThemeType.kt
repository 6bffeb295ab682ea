/*
 * Tags each theme kind with an Int value equal to its ordinal.
 */
package com.pririvio.base.api.model

enum class ThemeType(val value: Int) {
    COLOR(0),
    IMAGE(1),
    GIF(2)
}
