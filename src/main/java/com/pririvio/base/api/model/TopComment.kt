/*
 * Each rank's top value is three minus its ordinal, so TOP1 scores highest.
 */
package com.pririvio.base.api.model

enum class TopComment(val top: Int) {
    TOP1(3),
    TOP2(2),
    TOP3(1),
    NORMAL(0)
}
