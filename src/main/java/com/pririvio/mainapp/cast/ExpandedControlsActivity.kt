package com.pririvio.mainapp.cast

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/** The cast session's expanded controls: the framework's screen over what the connected device plays. */
class ExpandedControlsActivity : ExpandedControllerActivity()
