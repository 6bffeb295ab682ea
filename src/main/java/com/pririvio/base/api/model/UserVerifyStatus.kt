/*
 * Enum pairing each verify state with its integer status code.
 */
package com.pririvio.base.api.model

enum class UserVerifyStatus(val status: Int) {
    NOT_VERIFY(0),
    VERIFIED(1)
}
