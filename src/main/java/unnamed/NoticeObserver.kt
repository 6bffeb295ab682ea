/*
 * Observer that shows the system notice dialog from app config updates. A notice is shown when its
 * message is not blank and its id is null or differs from the stored "system_notice_not_show_id"
 * (default -1). The dialog gets a NoticeDismissListener as its callback.
 */
package unnamed

import androidx.lifecycle.Observer
import com.pririvio.base.api.model.AppConfigData
import com.pririvio.mainapp.main.home.HomeFragment

/**
 * Live data observer displaying system notices
 */
internal class NoticeObserver<T : Any?>(private val fragment: HomeFragment) : Observer<T> {
    override fun onChanged(data: T?) {
        // The unchecked cast throws if the LiveData carries any type other than AppConfigData.
        val responseData = data as AppConfigData?
        val notice = responseData?.data?.notice ?: return
        fragment.mainActivity?.let { activityRef ->
            val message = notice.message
            if (!message.isNullOrBlank()) {
                val configId = notice.id
                val cachedId = activityRef.viewModel.appPreferences.preferences
                    .getInt("system_notice_not_show_id", -1)
                // A notice without an id is shown on every update.
                if (configId == null || configId != cachedId) {
                    val noticeDialog = SystemNoticeDialog(activityRef)
                        .apply {
                            this.notice = notice
                            callback = NoticeDismissListener(activityRef, notice)
                        }
                    noticeDialog.show()
                }
            }
        }
    }
}
