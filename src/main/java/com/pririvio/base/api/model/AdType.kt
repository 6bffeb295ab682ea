/*
 * Maps each ad source to the integer code held in type.
 */
package com.pririvio.base.api.model

enum class AdType(val type: Int) {
        ADMOB(0),
        FAN(1)
}
