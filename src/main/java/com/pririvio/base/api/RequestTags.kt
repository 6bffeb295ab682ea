package com.pririvio.base.api

/** A request's tags, which AppInterceptor copies to the rebuilt request. */
internal val okhttp3.Request.tags: Map<Class<*>, Any> get() = unnamed.requestTags(this)
