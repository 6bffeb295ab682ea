/*
 * Reacts to Boolean LiveData changes for HomeFragment, with the mode fixed at construction
 * choosing the effect. Mode 0 pushes the flag into all seven row adapters, and mode 1 shows a
 * non-cancelable notice dialog. Modes 2, 3 and 4 call loadFanBanner, loadUnityBanner and
 * loadAdmobBanner. target is typed Any and cast to HomeFragment inside each branch, so a wrong
 * target fails only when that branch acts.
 */
package unnamed

import android.app.Dialog
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.Observer
import com.pririvio.R
import com.pririvio.mainapp.main.home.HomeFragment

/**
 * HomeFragment's observer of AppConfigViewModel's flags: 0 in review, 1 ads in player, 2 side, 3 cast,
 * 4 banner.
 *
 * @param mode selects which value of the home screen this observer handles
 */
class HomeFlagObserver(
        val mode: Int,
        val target: Any
) : Observer<Boolean> {

    /**
     * Modes 0 to 4 each expect target to be a HomeFragment, and any other mode throws on the first
     * change.
     */
    override fun onChanged(value: Boolean?) {
        when (mode) {
            0 -> {
                // Null leaves every row untouched. Otherwise all seven row adapters get the same
                // flag and a full redraw, and rows whose adapter is null are skipped.
                val show = value ?: return
                // The cast comes after the null check, so a null value returns before target is
                // touched. A false value sets showSubType false on every adapter that is present.
                val fragment = target as HomeFragment
                // Each adapter gets the flag before its redraw, so the redraw already uses the new
                // value.
                fragment.firstRowAdapter?.showSubType = show
                fragment.firstRowAdapter?.notifyDataSetChanged()
                fragment.secondRowAdapter?.showSubType = show
                fragment.secondRowAdapter?.notifyDataSetChanged()
                fragment.thirdRowAdapter?.showSubType = show
                fragment.thirdRowAdapter?.notifyDataSetChanged()
                fragment.fourthRowAdapter?.showSubType = show
                fragment.fourthRowAdapter?.notifyDataSetChanged()
                fragment.fifthRowAdapter?.showSubType = show
                fragment.fifthRowAdapter?.notifyDataSetChanged()
                fragment.sixthRowAdapter?.showSubType = show
                fragment.sixthRowAdapter?.notifyDataSetChanged()
                fragment.seventhRowAdapter?.showSubType = show
                fragment.seventhRowAdapter?.notifyDataSetChanged()
            }
            1 -> {
                // Only true acts, so false and null show nothing. Without a host activity no
                // dialog is built.
                if (value == true) {
                    (target as HomeFragment).mainActivity?.let { it ->
                        Dialog(it).apply {
                            // Must come before setContentView, because a window accepts feature
                            // requests only before its content is set.
                            requestWindowFeature(Window.FEATURE_NO_TITLE)
                            // A transparent window background leaves only the dialog_notice layout
                            // visible, without the default dialog frame.
                            window?.setBackgroundDrawableResource(android.R.color.transparent)
                            setContentView(R.layout.dialog_notice)
                            // Not cancelable, so the ok button's listener is the only way to close
                            // the dialog.
                            setCancelable(false)
                            // The texts come from the host activity's resources and replace
                            // whatever the layout holds.
                            findViewById<TextView>(R.id.title).text = it.getString(R.string.new_ad_data_updated_title)
                            findViewById<TextView>(R.id.description).text = it.getString(R.string.new_ad_data_updated_desc)
                            findViewById<TextView>(R.id.ok_button).text = it.getString(R.string.new_ad_data_updated_button_reset)
                            // Inside apply, this is the Dialog, so the ok button closes this very
                            // dialog.
                            findViewById<TextView>(R.id.ok_button).setOnClickListener(DialogDismissListener(this))
                        }.also { it.show() }
                    }
                }
            }
            // Modes 2 to 4 each show their notice only on true.
            2 -> {
                // target is cast only inside the true branch, so false or null never touches it.
                if (value == true) {
                    HomeFragment.loadFanBanner(target as HomeFragment)
                }
            }
            3 -> {
                if (value == true) {
                    HomeFragment.loadUnityBanner(target as HomeFragment)
                }
            }

            4 -> {
                if (value == true) {
                    HomeFragment.loadAdmobBanner(target as HomeFragment)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
