/*
 * Stateless singleton callback that ignores every page change.
 */
package com.pririvio.mainapp.main.detail

import unnamed.PlaybackCallback

object NoOpSeekListener : PlaybackCallback {
    override fun onPageChanged(index: Int) {
        // no-op
    }
}
