/*
 * Looks up the dialog's title, text and two buttons by id on each read, giving null when the
 * dialog has no such view.
 */
package kotlinx.android.synthetic.main.dialog_confirm

import android.app.Dialog
import android.widget.TextView
import unnamed.ViewIds

val Dialog.title: TextView? get() = findViewById(ViewIds.title)
val Dialog.description: TextView? get() = findViewById(ViewIds.description)
val Dialog.btn_cancel: TextView? get() = findViewById(ViewIds.btn_cancel)
val Dialog.btn_ok: TextView? get() = findViewById(ViewIds.btn_ok)
