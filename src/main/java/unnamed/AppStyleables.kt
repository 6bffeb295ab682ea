package unnamed

/** The app's styleable attribute arrays, as WiWiHeaderLayout names them. */
typealias AppStyleables = com.pririvio.R.styleable
