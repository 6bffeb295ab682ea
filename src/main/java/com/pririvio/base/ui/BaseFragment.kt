/*
 * Fragment base with a back-press hook that defaults to unhandled and a callback that runs after
 * onDestroyView.
 */
package com.pririvio.base.ui

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    open fun isBackHandled(): Boolean {
        return false
    }

    open fun onViewsDestroyed() {}

    override fun onDestroyView() {
        super.onDestroyView()
        onViewsDestroyed()
    }
}
