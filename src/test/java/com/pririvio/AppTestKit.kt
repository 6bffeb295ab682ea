/*
 * A Robolectric test rule that owns one app session per test. before() brings up the stub server
 * and the startup provider, launch() builds MainActivity, and the idle helpers drive the main
 * looper while background answers arrive. The view helpers read the screen by walking the view
 * tree. Tests must call launch or launchHome before using activity, fragment, shown or homeRows.
 */
package com.pririvio

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.InitializationProvider
import com.bumptech.glide.Glide
import com.pririvio.mainapp.main.MainActivity
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import unnamed.CastSessionManager
import unnamed.InjectionContextHolder
import java.time.Duration

/**
 * The app as a test meets it: the stub server on 127.0.0.1:18080, MainActivity launched the way
 * the launcher starts it (MainApplication first), and the main looper run until a condition holds.
 * After each test the server stops, and the container's global context, the cast queue and the local
 * broadcasts are let go.
 */
class AppTestKit : ExternalResource() {
    /**
     * Set in before(); it is only assigned after the server has bound its port.
     */
    lateinit var server: StubServer
    /**
     * Null until launch(), so reading activity before then throws a NullPointerException.
     */
    private var controller: ActivityController<MainActivity>? = null
    val activity: MainActivity get() = controller!!.get()

    override fun before() {
        server = startServer()
        // Android creates the manifest's content providers when the process starts; Robolectric
        // creates one only when it is queried, so the host creates androidx.startup's here.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.pririvio.androidx-startup")
    }

    /** Waits while another test run on this machine holds the port; lets the container go if it can't start. */
    private fun startServer(): StubServer {
        // Retries for up to 120 s at 250 ms intervals, which is about 480 attempts, before giving
        // up.
        val end = System.currentTimeMillis() + 120_000
        while (true) {
            try {
                return StubServer().start()
            } catch (e: java.net.BindException) {
                // ExternalResource skips after() when before() throws, so the container context is
                // cleared here before the bind error is rethrown.
                if (System.currentTimeMillis() > end) throw e.also { InjectionContextHolder.context = null }
                Thread.sleep(250)
            }
        }
    }

    override fun after() {
        // The server stops first; then Glide and the shared singletons are reset so the next test
        // starts without this test's state.
        server.stop()
        Glide.tearDown()
        InjectionContextHolder.context = null
        CastSessionManager.instance = null
        // LocalBroadcastManager's one instance would keep this test's receivers for the next.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    fun launch(intent: Intent? = null): MainActivity {
        // setup() takes the activity through create, start and resume and makes it visible; the
        // intent may be null.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return activity
    }

    /** Launches the app and waits until the home screen shows the server's rows. */
    fun launchHome(intent: Intent? = null) = launch(intent).also { idleUntil("home rows") { homeRows() > 0 } }

    /** Runs the main looper, its clock 50 ms a step, until [condition] holds (20 s of real time at most). */
    fun idleUntil(what: String = "the condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        // Each step advances the looper's clock by 50 ms and sleeps 2 ms of real time so server
        // threads can answer; a task posted 1 s ahead runs after 20 steps.
        while (!condition()) {
            // The 20 s limit is measured in wall-clock time, not looper time.
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(2)
        }
    }

    /** Runs the main looper's due tasks for [ms] of real time, so that answers still on their way land. */
    fun settle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            // idle() runs only tasks that are already due and does not move the clock, so delayed
            // posts stay pending.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Runs the main looper for [ms] of its clock. */
    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The cast is unchecked: a wrong T fails where the caller uses the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> fragment(tag: String): T? = activity.supportFragmentManager.findFragmentByTag(tag) as T?

    /** The fragment shown in the container. */
    fun shown(): Fragment? = activity.supportFragmentManager.fragments.lastOrNull { it.isVisible && it.id == R.id.container }

    /** Rows of movies the home screen shows (lists with items laid out). */
    fun homeRows(): Int {
        // A home fragment that is absent or hidden counts as 0 rows.
        val home = fragment<Fragment>(com.pririvio.mainapp.main.home.HomeFragment.TAG)?.takeIf { it.isVisible } ?: return 0
        // Any shown RecyclerView with at least one child counts, nested ones included.
        return views(home.requireView()).count { it is androidx.recyclerview.widget.RecyclerView && it.isShown && it.childCount > 0 }
    }

    /** The texts on screen under [root], in order. */
    fun texts(root: View = activity.window.decorView): List<String> =
        views(root).filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString() }

    /**
     * A pre-order walk: the root first, then each child's subtree in child order.
     */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
