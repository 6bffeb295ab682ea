/*
 * Runnable that, when run, shows the player activity's controls, passing true.
 */
package unnamed

import com.pririvio.mainapp.main.player.PlayerActivity

class ActivityStateRunnable(val activity : PlayerActivity) : Runnable {
    override fun run() {
        activity.binding.controls.show(true)
    }
}
