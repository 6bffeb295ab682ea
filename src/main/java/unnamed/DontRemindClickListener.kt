/*
 * On click, reports the dialog's checkbox state to its callback, if one is set, and then dismisses
 * the dialog in either case.
 */
package unnamed

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatCheckBox
import com.pririvio.R

class DontRemindClickListener(
  val dialog: SystemNoticeDialog
) : View.OnClickListener {

  override fun onClick(v: View?) {
    val checkBox: CheckBox = dialog.findViewById<View>(R.id.checkbox_dont_remind) as AppCompatCheckBox
    val checked = checkBox.isChecked
    dialog.callback?.onResult(checked)
    dialog.dismiss()
  }

}
