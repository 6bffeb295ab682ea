/*
 * Posts true to the iframe activity's readyState; postValue lets this run from any thread.
 */
package unnamed

import com.pririvio.mainapp.main.ifameplayer.IframePlayerActivity

class IframePlayerStarter(private val activity: IframePlayerActivity) : Runnable {
    override fun run() {
        activity.viewModel.readyState.postValue(true)
    }
}
