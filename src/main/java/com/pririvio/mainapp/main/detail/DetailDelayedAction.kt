/*
 * Runs one of six deferred actions on a DetailFragment, chosen by the integer kind fixed at
 * construction; five call the fragment's ad methods and one hides the skip-intro button.
 */
package com.pririvio.mainapp.main.detail

import android.view.View
import android.widget.TextView
import unnamed.ViewIds

class DetailDelayedAction(
    val kind: Int, // 0=hideSkipIntro, 1=showInterstitialAd, 2=loadRewardedAd,
                   // 3=loadInterstitialAd, 4=resumeAfterInterstitialAd, 5=showRewardedAd
    val target: Any // DetailFragment
) : Runnable {

    override fun run() {
        // Every branch casts target to DetailFragment, so any other object throws
        // ClassCastException. Every branch, including hideSkipIntro, returns without acting when
        // the fragment is detached or ads are disabled. Any kind outside 0..5 throws
        // NullPointerException.
        when (kind) {
            5 -> { // showRewardedAd
                val frag = target as DetailFragment
                if (frag.isDetached() || frag.adsDisabled) return
                frag.showRewardedAd()
            }
            4 -> { // resumeAfterInterstitialAd
                val frag = target as DetailFragment
                if (frag.isDetached() || frag.adsDisabled) return
                frag.resumeAfterInterstitialAd()
            }
            3 -> { // loadInterstitialAd
                val frag = target as DetailFragment
                if (frag.isDetached() || frag.adsDisabled) return
                frag.loadInterstitialAd()
            }
            2 -> { // loadRewardedAd
                val frag = target as DetailFragment
                if (frag.isDetached() || frag.adsDisabled) return
                frag.loadRewardedAd()
            }
            1 -> { // showInterstitialAd
                val frag = target as DetailFragment
                if (frag.isDetached() || frag.adsDisabled) return
                frag.showInterstitialAd()
            }
            0 -> { // hideSkipIntro
                val frag = target as DetailFragment
                if (frag.isDetached() || frag.adsDisabled) return
                // Safe calls make this a no-op when the fragment has no view or the layout lacks
                // the button.
                val btnSkipIntro: TextView? = frag.view?.findViewById(ViewIds.btn_skip_intro)
                btnSkipIntro?.visibility = View.GONE
            }
            else -> throw NullPointerException()
        }
    }
}
