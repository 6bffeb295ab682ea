/*
 * Handles clicks on the profile screen by action code: it sets or changes the user name, opens the
 * store, starts a backup fetch from the server, or shows the migrate or notice dialog. Each dialog
 * is built once, stored on the ProfileFragment (avatarDialog, migrateDialog, coinDialog) and
 * reused on later clicks, so only the parts set outside the creation block change between
 * openings. The backup path builds an Rx chain that works on the io scheduler and delivers on the
 * main thread, with its observer kept in the backup view model's disposables.
 */
package unnamed

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.datahandling.retrofitResponseToResult
import com.pririvio.mainapp.main.profile.ProfileFragment
import com.pririvio.mainapp.main.store.StoreFragment

/**
 * action picks the branch. Values 0, 2 and 3 all open the store, and any value outside 0..6 throws.
 * dismissDialogClickListener is cast to ProfileFragment in every branch, so any other object
 * throws ClassCastException.
 */
class DialogClickListener(
    private val action: Int,
    private val dismissDialogClickListener: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            1 -> setUserName()
            2, 0, 3 -> openStorePage()
            4 -> backupDataToServer()
            5 -> showMigrateDialog()
            6 -> showCoinDialog()
            else -> throw NullPointerException()
        }
    }

    /**
     * Fetches the user's general data for the profile's userId and hands the Result to a
     * UserBackupObserver created by the backup view model.
     */
    private fun backupDataToServer() {
        // Reading backupViewModelLazy.value creates the view model on first use; the cast then
        // fixes its type as UserBackupViewModel.
        val userBackupViewModel =
            (dismissDialogClickListener as ProfileFragment).backupViewModelLazy.value as UserBackupViewModel
        // The cast on the line above smart-casts the field, so profileViewModel is reachable here
        // without casting again.
        val userId = dismissDialogClickListener.profileViewModel.userId
        val disposables = userBackupViewModel.disposables
        val remoteDataSource = userBackupViewModel.movieRepository.movieRemoteDataSource
        // Built with the same io and main-thread scheduler pair that MovieRepository uses, but
        // assembled here from the remote data source directly.
        val observable = remoteDataSource.movieApi.fetchUserGeneralData(userId).retrofitResponseToResult()
            .subscribeOn(remoteDataSource.schedulers.io())
            .observeOn(remoteDataSource.schedulers.androidMainThread())
        val observer = userBackupViewModel.UserBackupObserver()
        observable.subscribe(observer)
        // The observer is added after subscribing so it is held with the view model's other
        // subscriptions.
        disposables.add(observer)
    }

    /**
     * The click listener on btn_migrate is attached only when the dialog is first built and is
     * reused after that.
     */
    private fun showMigrateDialog() {
        dismissDialogClickListener as ProfileFragment
        if (dismissDialogClickListener.migrateDialog == null) {
            dismissDialogClickListener.migrateDialog = Dialog(dismissDialogClickListener.requireContext()).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
            // The transparent window background means only the layout's own drawing is visible.
            dismissDialogClickListener.migrateDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dismissDialogClickListener.migrateDialog?.setContentView(R.layout.dialog_migrate_account)
            dismissDialogClickListener.migrateDialog?.findViewById<TextView>(R.id.btn_migrate)?.setOnClickListener(
                UserMigrationClickListener(dismissDialogClickListener)
            )
        }
        // Cleared on every opening, so a name typed during an earlier opening is not shown again.
        dismissDialogClickListener.migrateDialog?.findViewById<EditText>(R.id.edt_user_name)?.setText("")
        dismissDialogClickListener.migrateDialog?.show()
    }

    /**
     * Fills the notice layout with the migrate-account title and description; all texts and the OK
     * handler are set only when the dialog is first built.
     */
    private fun showCoinDialog() {
        dismissDialogClickListener as ProfileFragment
        if (dismissDialogClickListener.coinDialog == null) {
            dismissDialogClickListener.coinDialog = Dialog(dismissDialogClickListener.requireContext()).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
            dismissDialogClickListener.coinDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dismissDialogClickListener.coinDialog?.setContentView(R.layout.dialog_notice)
            dismissDialogClickListener.coinDialog?.findViewById<TextView>(R.id.title)?.text = dismissDialogClickListener.getString(R.string.migrate_account_title)
            dismissDialogClickListener.coinDialog?.findViewById<TextView>(R.id.description)?.text = dismissDialogClickListener.getString(R.string.migrate_account_desc)
            // Aligns the description to the start edge instead of the layout's own gravity.
            dismissDialogClickListener.coinDialog?.findViewById<TextView>(R.id.description)?.gravity = Gravity.START
            dismissDialogClickListener.coinDialog?.findViewById<TextView>(R.id.ok_button)?.text = dismissDialogClickListener.getString(R.string.ok)
            // The OK button gets a DismissDialogClickListener for the same fragment.
            dismissDialogClickListener.coinDialog?.findViewById<TextView>(R.id.ok_button)?.setOnClickListener(
                DismissDialogClickListener(dismissDialogClickListener)
            )
        }
        dismissDialogClickListener.coinDialog?.show()
    }

    /**
     * Decides between a first-time name and a paid name change. When userName is null or blank,
     * firsTime is true and the first-time description is used; otherwise the change description
     * shows the price.
     */
    private fun setUserName() {

        dismissDialogClickListener as ProfileFragment

        if (dismissDialogClickListener.avatarDialog == null) {
            dismissDialogClickListener.avatarDialog = Dialog(dismissDialogClickListener.requireContext()).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
            dismissDialogClickListener.avatarDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dismissDialogClickListener.avatarDialog?.setContentView(R.layout.dialog_set_user_name)
        }
        // Falls back to 5000 when the coin config has no value yet; e.g. before it loads, the
        // change-name price shown is 5000.
        val price = dismissDialogClickListener.profileViewModel.coinConfigLiveData.value?.changeName ?: 5000
        // With no user info loaded, the coin count passed on is 0.
        val coins = dismissDialogClickListener.profileViewModel.userInfoLiveData.value?.coins ?: 0
        val username: String? = dismissDialogClickListener.profileViewModel.userName
        val firsTime = username.isNullOrBlank()
        dismissDialogClickListener.avatarDialog?.findViewById<EditText>(R.id.edt_user_name)?.setText("")
        // Unlike the other dialogs, the listener is replaced on every call, so it always gets the
        // current firsTime, coins and price.
        dismissDialogClickListener.avatarDialog?.findViewById<RelativeLayout>(R.id.btn_set)?.setOnClickListener(
            SetUserNameClickListener(
                dismissDialogClickListener,
                firsTime,
                coins,
                price
            )
        )

        // The two branches apply CropImage.X and CropImage.v to tv_set and ll_price in opposite
        // order.
        if (firsTime) {
            dismissDialogClickListener.avatarDialog?.findViewById<TextView>(R.id.description)
                ?.text = dismissDialogClickListener.getString(R.string.dialog_set_user_name_decs)
            dismissDialogClickListener.avatarDialog?.findViewById<TextView>(R.id.tv_set)?.let { CropImage.X(it) }
            dismissDialogClickListener.avatarDialog?.findViewById<LinearLayout>(R.id.ll_price)?.let { CropImage.v(it) }
        } else {
            dismissDialogClickListener.avatarDialog?.findViewById<TextView>(R.id.description)
                ?.text = dismissDialogClickListener.getString(R.string.dialog_change_user_name_decs, price)
            dismissDialogClickListener.avatarDialog?.findViewById<TextView>(R.id.tv_set)?.let { CropImage.v(it) }
            dismissDialogClickListener.avatarDialog?.findViewById<LinearLayout>(R.id.ll_price)?.let { CropImage.X(it) }
            dismissDialogClickListener.avatarDialog?.findViewById<TextView>(R.id.tv_set_name_price)
                ?.text = price.toString()
        }

        // show is called only when the dialog is not already on screen.
        if (dismissDialogClickListener.avatarDialog?.isShowing != true) {
            dismissDialogClickListener.avatarDialog?.show()
        }
    }

    private fun openStorePage() {
        dismissDialogClickListener as ProfileFragment
        // Through the safe call, nothing happens when mainActivity is null.
        dismissDialogClickListener.mainActivity?.showFragment(StoreFragment.TAG, null, true)
    }
}
