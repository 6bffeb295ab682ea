/*
 * Builds one tab of the bottom bar. It inflates an item layout, keeps references to that layout's
 * root, icon and label, and fills the icon and label from the navTabIcon and navTabLabel XML
 * attributes. The inflated layout is attached only after a post, but the references are usable as
 * soon as the constructor returns.
 */
package com.pririvio.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pririvio.R

class NavigationTab : RelativeLayout {

    /**
     * These are the inner layout's views, not this view itself, and callers recolor them directly.
     */
    lateinit var tabRoot: RelativeLayout
    lateinit var tabIcon: ImageView
    lateinit var tabLabel: TextView

    constructor(context: Context) : super(context) {
        this.initView(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.initView(attrs)
    }

    fun initView(attrs: AttributeSet?) {

        val layout = LayoutInflater
            .from(context).inflate(R.layout.item_bottom_navigation, null)

        this.tabRoot    = layout.findViewById(R.id.item_root)
        this.tabIcon    = layout.findViewById(R.id.icon)
        this.tabLabel   = layout.findViewById(R.id.label)

        if (attrs != null) {
            val args = context.theme.obtainStyledAttributes(attrs,
                R.styleable.NavigationTab, 0, 0)
            val iconDrawable = args.getDrawable(R.styleable.NavigationTab_navTabIcon)
            val label = args.getString(R.styleable.NavigationTab_navTabLabel)
            // Both values are read before recycling, so the typed array can be released here.
            args.recycle()
            if (iconDrawable != null)
                tabIcon.setImageDrawable(iconDrawable)
            // A missing label attribute sets null text, which leaves the label blank.
            tabLabel.text = label
        }

        val params = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )

        this.post {
            addView(layout, params)
        }
    }

}
