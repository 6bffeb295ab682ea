package unnamed

import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody.Companion.asRequestBody as fileRequestBody

/** OkHttp's RequestBody factory for files, under the name StoreFragment imports it by. */
class RequestBody {
    companion object {
        fun File.asRequestBody(contentType: MediaType? = null): okhttp3.RequestBody = fileRequestBody(contentType)
    }
}
