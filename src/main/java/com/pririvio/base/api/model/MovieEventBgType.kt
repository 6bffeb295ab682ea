/*
 * Background kind with a fixed Int per constant: COLOR 0, IMAGE 1.
 */
package com.pririvio.base.api.model

enum class MovieEventBgType(val value: Int) {
    COLOR(0), IMAGE(1)
}
