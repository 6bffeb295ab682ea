/*
 * Fills in fileSize for each DownloadData by sending one HEAD request per item, then emits the
 * same list once, wrapped in a Result with a null error, and completes. The items are changed in
 * place, so subscribers see the sizes on the original objects. Any thrown exception, such as a
 * network failure part way through, goes to onError. Items already handled keep their new size and
 * later ones stay unchanged.
 */
package unnamed

import com.pririvio.base.api.model.DownloadData
import com.pririvio.base.datahandling.Result
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.headersContentLength
import okhttp3.logging.HttpLoggingInterceptor

class CheckFileSizeOnSubscribe(
    val downloadDataList : List<DownloadData>,
    val userAgent : String
) : ObservableOnSubscribe<Result<List<DownloadData>>> {
    override fun subscribe(emitter : ObservableEmitter<Result<List<DownloadData>>>) {
        try {
            val loggingInterceptor = HttpLoggingInterceptor()
            // Level NONE means the interceptor logs nothing.
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
            val builder = OkHttpClient.Builder()
            builder.interceptors().add(loggingInterceptor)
            val client = builder.build()
            for (data in downloadDataList) {
                // HEAD request reads the file size without downloading the file
                val request = Request.Builder()
                request.url(data.downloadUrl)
                request.method("HEAD", null)
                request.addHeader("User-Agent", userAgent)
                val resp = client.newCall(request.build()).execute()
                if (resp.isSuccessful && resp.body != null) {
                    data.fileSize = resp.headersContentLength()
                } else {
                    // A failed status or missing body records size 0, so a 404 gives 0.
                    data.fileSize = 0
                }
                // Each response is closed before the next request so its connection is released.
                resp.close()
            }
            emitter.onNext(Result(downloadDataList, null))
            emitter.onComplete()
        } catch (e: Throwable) {
            emitter.onError(e)
        }
    }
}
