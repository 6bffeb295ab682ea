/*
 * Shows a splash layout, then 1500 ms after the view is created replaces itself with HomeFragment
 * in the activity's container. It also marks the home item in the side menu and, 700 ms later,
 * posts ShowHomeRunnable on the activity's handler. While this view exists the drawer stays locked
 * closed, and onDestroyView unlocks it. The host must be MainActivity, since the activity is cast
 * to it.
 */
package com.pririvio.mainapp.main.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.pririvio.R
import com.pririvio.base.ui.BaseFragment
import com.pririvio.mainapp.main.MainActivity
import com.pririvio.mainapp.main.home.HomeFragment
import unnamed.ShowHomeRunnable
import unnamed.ViewIds

class SplashFragment : BaseFragment() {

    // ------------------------------------------------------------------------
    // Variables
    // ------------------------------------------------------------------------
    private var mainActivity: MainActivity? = null


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()

        // Reverses the drawer lock applied in onViewCreated, so the drawer state does not
        // outlive this view.
        mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_UNLOCKED)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The cast throws if the fragment is attached to any other activity.
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavigationVisible(true)
        mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // Posting through a view from this layout runs the callback on the main thread.
        requireView().findViewById<View>(ViewIds.center).postDelayed({

            mainActivity?.apply {
                supportFragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.right_enter, R.anim.fade_out)
                        .replace(R.id.container, HomeFragment(), HomeFragment.TAG)
                        .commitAllowingStateLoss()

                // Keeps the activity's current tag in step with the fragment just added.
                currentFragmentTag = HomeFragment.TAG
                val sideMenu = findViewById<NavigationView>(ViewIds.side_menu)
                sideMenu.menu.findItem(R.id.menu_home).isChecked = true

                // Runs about 2200 ms after view creation, counting the 1500 ms delay before it.
                handler.postDelayed(
                        ShowHomeRunnable(this),
                        700
                )
            }

        },              1500)

    }

    companion object {

        val TAG = SplashFragment::class.java.name

    }

}
