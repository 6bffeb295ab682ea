package com.pririvio.mainapp.cast

import androidx.appcompat.app.AppCompatActivity

/**
 * The cast session's expanded controls. The Cast stand-in never connects a device, so there is no
 * remote media to control and the screen stays empty.
 */
class ExpandedControlsActivity : AppCompatActivity()
