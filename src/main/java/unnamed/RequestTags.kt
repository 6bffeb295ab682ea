@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import okhttp3.Request

/** A request's tags, which OkHttp keeps internal. */
internal fun requestTags(request: Request): Map<Class<*>, Any> = request.tags
