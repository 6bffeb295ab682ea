// The start: Robolectric hosts the app (MainApplication, then the launcher MainActivity) against the
// stub server on 127.0.0.1, prints the home screen's texts and writes its picture.
// Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package example

import android.graphics.Bitmap
import android.graphics.Canvas
import com.pririvio.AppTestKit
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Both StartRunner and start() read this flag, so native graphics are asked for only where the
 * picture is also drawn.
 */
private val nativeGraphics = System.getProperty("os.arch") in setOf("amd64", "x86_64")

/** Native graphics where Robolectric ships them (linux x86_64); elsewhere the picture is skipped. */
class StartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass, run {
    // The property is set inside the superclass argument because it has to be in place before the
    // injector is built.
    if (nativeGraphics) System.setProperty("robolectric.graphicsMode", "NATIVE")
    defaultInjector().build()
})

@RunWith(StartRunner::class)
class StartApp {
    @get:Rule
    val app = AppTestKit()

    @Test
    fun start() {
        val activity = app.launchHome()
        println("== Home screen (from ${app.server.base})")
        app.texts().forEach { println("  $it") }
        // A dialog that exists but is no longer showing is left out, so only what covers the home
        // screen is printed.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("== Dialog on top")
            app.texts(dialog.window!!.decorView).forEach { println("  $it") }
        }
        if (!nativeGraphics) {
            println("== No picture: Robolectric's native graphics have no library for ${System.getProperty("os.arch")}")
            return
        }
        // The decor view must already be laid out, because createBitmap rejects a width or height
        // of zero.
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the working directory. PNG is lossless, so the
        // quality of 100 has no effect.
        val file = File("target/start-home.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Picture: ${file.absolutePath}")
    }
}
