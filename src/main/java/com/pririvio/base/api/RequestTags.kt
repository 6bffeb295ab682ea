@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.pririvio.base.api

/** A request's tags, which OkHttp keeps internal; AppInterceptor copies them to the rebuilt request. */
internal val okhttp3.Request.tags: Map<Class<*>, Any> get() = this.tags
