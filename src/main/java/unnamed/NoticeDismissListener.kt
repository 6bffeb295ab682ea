/*
 * Stores the notice id under "system_notice_not_show_id" when the dialog returns true. A null id
 * is stored as -1, and a false result writes nothing.
 */
package unnamed

import com.pririvio.base.api.model.Notice
import com.pririvio.mainapp.main.MainActivity

class NoticeDismissListener(val activity: MainActivity, val notice: Notice) : SystemNoticeDialog.ResultCallback {
	override fun onResult(value: Boolean) {
		if (value) {
			activity.viewModel.appPreferences.sharedPreferences.edit()
				.putInt("system_notice_not_show_id", notice.id ?: -1).apply()
		}
	}
}
