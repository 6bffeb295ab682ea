/*
 * Builds a five-tab bottom bar from an inflated layout, tracks which NavigationTab is highlighted
 * and reports tab choices to an optional listener. Taps and setSelectedTabView(TabPosition) notify
 * the listener and then recolor, while setSelectedTabViewByPosition only recolors. The single
 * selectedTab field lets each change restore the previous tab's colors. Positions map to children
 * by enum ordinal, so the enum order must follow the layout's child order.
 */
package com.pririvio.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.pririvio.R

class BottomNavigation : LinearLayout {

    // private so no getter clashes with View.getRootView()
    private lateinit var rootView : LinearLayout

    /**
     * Until this is set, taps change only the highlight and are not reported.
     */
    var tabSelectedListener: TabSelectedListener? = null

    var selectedTab: NavigationTab? = null

    /**
     * Does not call initViews, so no tabs are inflated and rootView stays unset on this path.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    /**
     * Highlights tab and restores the previous tab's colors, and does nothing if tab is already
     * current. It never notifies the listener.
     */
    private fun setSelectedTabView(tab: NavigationTab) {

        if (selectedTab == tab)
            return

        //set selected navigation tab
        tab.tabRoot.setBackgroundColor(ContextCompat.getColor(tab.context, R.color.navigation_select_bg_color))
        tab.tabIcon.setColorFilter(ContextCompat.getColor(tab.context, R.color.navigation_select_icon_color))
        tab.tabLabel.setTextColor(ContextCompat.getColor(tab.context, R.color.navigation_select_text_color))

        //set un selected navigation tab
        selectedTab?.let {
            it.tabRoot.setBackgroundColor(ContextCompat.getColor(it.context, R.color.navigation_un_select_bg_color))
            it.tabIcon.setColorFilter(ContextCompat.getColor(it.context, R.color.navigation_un_select_icon_color))
            it.tabLabel.setTextColor(ContextCompat.getColor(it.context, R.color.navigation_un_select_text_color))
        }

        selectedTab = tab
    }

    fun initViews() {
        // Inflated without a parent, so the layout root's own params are dropped and explicit
        // match-parent params are supplied when it is added.
        rootView = LayoutInflater
            .from(context)
            .inflate(R.layout.layout_bottom_navigation, null) as LinearLayout

        val home = rootView.findViewById<NavigationTab>(R.id.home)
        home.setOnClickListener {
            // The listener is called before the early-return check, so tapping the
            // already-selected tab still reports it.
            tabSelectedListener?.onTabSelected(TabPosition.HOME_TAB)
            setSelectedTabView(it as NavigationTab)
        }

        val movies = rootView.findViewById<NavigationTab>(R.id.movies)
        movies.setOnClickListener {
            tabSelectedListener?.onTabSelected(TabPosition.MOVIES_TAB)
            setSelectedTabView(it as NavigationTab)
        }

        val series = rootView.findViewById<NavigationTab>(R.id.series)
        series.setOnClickListener {
            tabSelectedListener?.onTabSelected(TabPosition.SERIES_TAB)
            setSelectedTabView(it as NavigationTab)
        }

        val favorites = rootView.findViewById<NavigationTab>(R.id.favorites)
        favorites.setOnClickListener {
            tabSelectedListener?.onTabSelected(TabPosition.FAVORITES_TAB)
            setSelectedTabView(it as NavigationTab)
        }

        val user = rootView.findViewById<NavigationTab>(R.id.user)
        user.setOnClickListener {
            tabSelectedListener?.onTabSelected(TabPosition.USER_TAB)
            setSelectedTabView(it as NavigationTab)
        }

        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        // Deferred until after the current message. Home is highlighted without notifying the
        // listener, unless a tab was selected before this runs.
        post {
            addView(rootView, params)
            if (selectedTab == null) setSelectedTabView(home)
        }
    }

    fun setOnTabSelected(tabSelectedListener: TabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener
    }

    fun setSelectedTabViewByPosition(position: TabPosition) {
        // The ordinal is used as the child index: SERIES_TAB has ordinal 2 and selects the third
        // child. This works before the deferred addView because rootView is inflated
        // synchronously.
        val tabView = rootView.getChildAt(position.ordinal)
        setSelectedTabView(tabView as NavigationTab)
    }

    fun setSelectedTabView(position: TabPosition) {
        val tabView = rootView.getChildAt(position.ordinal)
        setSelectedTabView(tabView as NavigationTab)

        // Fires even when the tab was already selected and no recolor happened.
        tabSelectedListener?.onTabSelected(position)
    }

    enum class TabPosition {
        HOME_TAB,
        MOVIES_TAB,
        SERIES_TAB,
        FAVORITES_TAB,
        USER_TAB
    }

    interface TabSelectedListener {
        fun onTabSelected(position: TabPosition)
    }
}
