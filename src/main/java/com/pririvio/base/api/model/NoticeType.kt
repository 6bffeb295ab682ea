/*
 * Gives each of two notice kinds a fixed Int code, 0 or 1.
 */
package com.pririvio.base.api.model

enum class NoticeType(val value: Int) {
    NATIVE(value = 0),
    WEB_VIEW(value = 1),
}
