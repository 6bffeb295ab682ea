/*
 * Gives tests the app's network stack and a way to wait, on the test thread, for Result
 * observables whose answers need the main looper to run.
 */
package unnamed

import android.os.Looper
import com.pririvio.base.api.AppInterceptor
import com.pririvio.base.api.model.Error
import com.pririvio.base.datahandling.Result
import com.pririvio.base.datahandling.ResultObserver
import com.squareup.moshi.Moshi
import okhttp3.logging.HttpLoggingInterceptor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/** The app's API stack as its definitions build it: AppInterceptor, the client, MovieApi, the repository. */
class NetStack {
    val context = RuntimeEnvironment.getApplication()
    val preferences = AppPreferences(context)
    val client = NetworkModule.provideHttpClient(context, NetworkConfig(), AppInterceptor(context, preferences), HttpLoggingInterceptor())
    val api = MovieApiFactory.create(context, client, Moshi.Builder().build(), RxJava2CallAdapterFactory.create())
    val repository = MovieRepository(MovieRemoteDataSource(api, RxSchedulers()))
}

/** Subscribes a ResultObserver and runs the main looper until it gets its answer. */
fun <T> io.reactivex.Observable<Result<T>>.await(): Pair<T?, Error?> {
    // Stays null until a callback runs; success and error both set a non-null pair, so the loop
    // ends on either.
    var answer: Pair<T?, Error?>? = null
    subscribe(object : ResultObserver<T>() {
        override fun onSuccess(success: T) { answer = success to null }
        override fun onError(error: Error) { answer = null to error }
    })
    // Fails with AssertionError after 10 seconds rather than hanging; the 5 ms sleep lets
    // background threads move between idles.
    val end = System.currentTimeMillis() + 10_000
    while (answer == null && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    return answer ?: throw AssertionError("no answer")
}
