/*
 * Builds a header bar by inflating a layout with a title, search, menu and back controls, then
 * placing it inside this RelativeLayout. Every constructor runs initView, which wires the buttons
 * to the listener fields, applies the XML attributes and paints the background from stored theme
 * preferences. It then adds the inflated header in a posted task. The preference file name and the
 * dark-theme key are the same ones MainApplication reads at startup, and refreshTheme reads them
 * again after they change.
 */
package com.pririvio.base.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.api.model.ThemeType
import unnamed.ImageLoader
import unnamed.ImageRequest
import unnamed.ImageRequestManager

class WiWiHeaderLayout : RelativeLayout {
    /**
     * Name of the shared preference file and the keys the header theme is read from; the header
     * type key holds an int that is compared with ThemeType values.
     */
    private val COMMON_PREF = "wiwi_pref"
    private val ENABLE_DARK_THEME_KEY = "enable_dark_theme_key"
    private val THEME_HEADER_TYPE = "theme_header_type"
    private val THEME_HEADER_NORMAL_VALUE = "theme_header_normal_value"
    private val THEME_HEADER_DARK_VALUE = "theme_header_dark_value"


    /**
     * A header created in code gets no attributes, so button visibility stays as the inflated
     * layout defines it.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    /**
     * Listeners are read when a click happens, not when initView wires the buttons, so they can be
     * set or replaced at any time, and a null listener turns the click into a no-op.
     */
    @JvmField
    var backListener: BackClickListener? = null
    @JvmField
    var searchListener: SearchClickListener? = null
    @JvmField
    var titleView: TextView? = null
    @JvmField
    var headerView: View? = null
    @JvmField
    var searchButton: RelativeLayout? = null
    @JvmField
    var menuButton: RelativeLayout? = null
    @JvmField
    var backButton: ImageView? = null
    @JvmField
    var menuListener: MenuClickListener? = null
    @JvmField
    var backgroundView: ImageView? = null

    /**
     * Chooses the dark or normal stored value by the dark-theme flag. The header type picks how
     * that value is used: a GIF type loads it as an animated drawable, an IMAGE type loads it as a
     * still image, and any other type parses it as a colour. When no type is stored, the COLOR
     * default sends it to the colour branch.
     */
    private fun getThemeConfig() {
        val preferences = context.getSharedPreferences(COMMON_PREF, Context.MODE_PRIVATE)
        val headerType = preferences.getInt(THEME_HEADER_TYPE, ThemeType.COLOR.value)
        if (headerType == ThemeType.GIF.value) {
            val enableDark = preferences.getBoolean(ENABLE_DARK_THEME_KEY, false)
            val url = if (enableDark) {
                preferences.getString(THEME_HEADER_DARK_VALUE, "#212123")
            } else {
                preferences.getString(THEME_HEADER_NORMAL_VALUE, "#DE6E61")
            }
            val bg = backgroundView
            if (bg != null && url != null) {
                val request = ImageLoader.with(context)
                    .asType(GifDrawable::class.java)
                    .applyOptions(ImageRequestManager.ANIMATED_OPTIONS)
                // The model is put on the request and flagged as set before prepare builds the
                // request that targets the background view.
                request.model = url
                request.isModelSet = true
                (request.prepare() as ImageRequest).into(bg)
            }
        } else if (headerType == ThemeType.IMAGE.value) {
            val enableDark = preferences.getBoolean(ENABLE_DARK_THEME_KEY, false)
            val url = if (enableDark) {
                preferences.getString(THEME_HEADER_DARK_VALUE, "#212123")
            } else {
                preferences.getString(THEME_HEADER_NORMAL_VALUE, "#DE6E61")
            }
            val bg = backgroundView
            if (bg != null && url != null) {
                (ImageLoader.with(context)
                    .load(url)
                    .prepare() as ImageRequest)
                    .into(bg)
            }
        } else {
            val enableDark = preferences.getBoolean(ENABLE_DARK_THEME_KEY, false)
            val color = if (enableDark) {
                preferences.getString(THEME_HEADER_DARK_VALUE, "#212123")
            } else {
                preferences.getString(THEME_HEADER_NORMAL_VALUE, "#DE6E61")
            }
            // Color.parseColor throws IllegalArgumentException for a string that is not a colour
            // like "#DE6E61", and because initView calls this method, that would make view
            // construction fail.
            if (color != null) {
                val bg = backgroundView
                bg?.setBackgroundColor(Color.parseColor(color))
            }
        }
    }

    /**
     * The view reads the theme only in initView and here, so call this after the preference values
     * change to repaint the background.
     */
    fun refreshTheme() {
        getThemeConfig()
    }


    fun initView(attrs: AttributeSet? = null) {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent so it is not attached yet; the posted addView in initView
        // attaches it later.
        headerView = inflater.inflate(R.layout.wiwi_header_layout, null)
        backgroundView = headerView?.findViewById(R.id.background)
        searchButton = headerView?.findViewById(R.id.btn_search)
        searchButton?.setOnClickListener { searchListener?.onSearchClick() }
        menuButton = headerView?.findViewById(R.id.btn_menu)
        menuButton?.setOnClickListener { menuListener?.onMenuClick() }
        backButton = headerView?.findViewById(R.id.btn_back)
        backButton?.setOnClickListener { backListener?.onBackClick() }

        // The title and button visibility attributes are applied only when the view is built from
        // XML.
        attrs?.let { setAttrs ->
            val array =
                context.theme.obtainStyledAttributes(setAttrs, R.styleable.WiWiHeaderLayout, 0, 0)
            val title = array.getString(R.styleable.WiWiHeaderLayout_headerTitle)
            titleView = headerView?.findViewById(R.id.header_title)
            titleView?.text = title ?: ""

            // By default the search and menu buttons are shown and the back button is hidden
            // unless the XML sets these flags.
            val showSearch = array.getBoolean(R.styleable.WiWiHeaderLayout_headerShowSearch, true)
            searchButton?.let { CropImage.x(it, !showSearch) }


            val showMenu = array.getBoolean(R.styleable.WiWiHeaderLayout_headerShowMenu, true)
            menuButton?.let { CropImage.x(it, !showMenu) }


            val showBack = array.getBoolean(R.styleable.WiWiHeaderLayout_headerShowBack, false)
            backButton?.let { CropImage.x(it, !showBack) }

        }
        // The theme is applied to the header while it is still detached, so it is already painted
        // when it gets added.
        getThemeConfig()

        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        // Posting delays the add until the message queue runs, so this layout has no children
        // until then, even though the field references already work.
        post {
            addView(headerView, params)
        }

    }

    /**
     * The flag is inverted before the call, the same way initView treats the XML visibility flags.
     */
    fun setSearchButtonVisibility(visible: Boolean) {
        searchButton?.let { CropImage.x(it, !visible) }
    }

    fun setMenuButtonVisibility(visible: Boolean) {
        menuButton?.let { CropImage.x(it, !visible) }
    }

    fun setBackButtonVisibility(visible: Boolean) {
        backButton?.let { CropImage.x(it, !visible) }
    }

    fun setOnBackClickListener(listener: BackClickListener) {
        backListener = listener
    }

    fun setOnSearchClickListener(listener: SearchClickListener) {
        searchListener = listener
    }

    fun setOnMenuClickListener(listener: MenuClickListener) {
        menuListener = listener
    }

    /**
     * Back and search are fun interfaces, so Kotlin callers can pass lambdas; MenuClickListener is
     * a plain interface and needs an object expression.
     */
    fun interface BackClickListener {
        fun onBackClick()
    }

    fun interface SearchClickListener {
        fun onSearchClick()
    }

    interface MenuClickListener {
        fun onMenuClick()
    }

    fun setHeaderTitle(title: String) {
        titleView?.text = title
    }

}
