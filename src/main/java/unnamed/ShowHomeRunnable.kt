/*
 * Runs after home appears and replays the activity's launch intent.
 */
package unnamed

import com.pririvio.mainapp.main.MainActivity

/**
 * Once home is shown after the splash, opens what the launch intent asks for (a link or a
 * notification's movie).
 */
class ShowHomeRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        // Stops once the activity is finishing or destroyed, since the posted runnable may run
        // late.
        if (activity.isFinishing || activity.isDestroyed) return
        activity.handleIntent(activity.intent)
    }
}
