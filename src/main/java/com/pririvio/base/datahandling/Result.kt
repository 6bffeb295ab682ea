/*
 * Pairs an optional payload with an optional error from one call.
 */
package com.pririvio.base.datahandling

data class Result<out T>(val data: T?, val error: Throwable?)
