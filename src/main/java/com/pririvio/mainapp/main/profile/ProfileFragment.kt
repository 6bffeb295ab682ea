/*
 * Shows the user's profile screen and opens dialogs for editing it, with the host MainActivity's
 * bottom navigation hidden. Two view models are resolved lazily through CropImage helpers.
 * onViewCreated binds the header menu and seven tappable views to listeners, then attaches
 * observers to the LiveData of both view models and requests the user info. onHiddenChanged
 * repeats that request whenever the fragment is shown again. The dialog fields hold dialogs across
 * calls, so showNameDialog builds its confirm dialog once and then only rebinds it.
 */
package com.pririvio.mainapp.main.profile

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.ui.BaseFragment
import com.pririvio.base.ui.BottomNavigation
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.MainActivity
import unnamed.AppConfigViewModel
import unnamed.CancelClickListener
import unnamed.CommonUtils
import unnamed.DialogClickListener
import unnamed.ErrorObserver
import unnamed.AppThemeObserver
import unnamed.MigrateCodeObserver
import unnamed.NameOkClickListener
import unnamed.ProfileMenuClickListener
import unnamed.UserBackupViewModel
import unnamed.UserInfoObserver
import unnamed.ViewIds

class ProfileFragment : BaseFragment() {

    /**
     * NONE skips synchronization, so the first read must come from a single thread, as the
     * lifecycle callbacks here do.
     */
    private val profileViewModelLazy = lazy<AppConfigViewModel>(LazyThreadSafetyMode.NONE) {
        CropImage.s(this, AppConfigViewModel::class, null, null)
    }
    /**
     * The scope is computed as soon as the fragment is constructed, but the view model itself is
     * created only on the first read of backupViewModel.
     */
    val backupViewModelLazy = CropImage.k(this).let { scope ->
        lazy<UserBackupViewModel>(LazyThreadSafetyMode.NONE) {
            CropImage.u(scope, this, UserBackupViewModel::class, null, null)
        }
    }
    val profileViewModel: AppConfigViewModel get() = profileViewModelLazy.value
    /**
     * Alias that returns the same instance as profileViewModel.
     */
    val viewModel get() = profileViewModel
    private val backupViewModel: UserBackupViewModel get() = backupViewModelLazy.value
    var mainActivity: MainActivity? = null

    /**
     * Each dialog stays null until first built and is then kept, so later calls reuse it instead
     * of creating another window.
     */
    var avatarDialog: Dialog? = null
    var nameDialog: Dialog? = null
    var coinDialog: Dialog? = null
    var shopDialog: Dialog? = null
    var migrateDialog: Dialog? = null
    var hasLoadedProfile = false
    var hasLoadedCoins = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hide/show switches do not run onViewCreated again, so becoming visible re-registers this
        // tab as current and reloads the user info here.
        if (!isHidden) {
            mainActivity?.setCurrentFragmentTag(TAG)
            mainActivity?.setBottomNavigationVisible(false)
            mainActivity?.selectTab(BottomNavigation.TabPosition.USER_TAB)
            profileViewModel.loadUserInfo(CropImage.l(requireContext()))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Same precondition as a cast: the host must be a MainActivity, otherwise this throws.
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavigationVisible(false)

        requireView().findViewById<WiWiHeaderLayout>(ViewIds.header_toolbar)
            .setOnMenuClickListener(ProfileMenuClickListener(this))
        // Codes 0 to 6 go in view order: avatar edit 0, name edit 1, coin area 2, shop 3, generate
        // code 4, migrate account 5, migrate help 6.
        requireView().findViewById<ImageView>(ViewIds.btn_edit_ava)
            .setOnClickListener(DialogClickListener(0, this))
        requireView().findViewById<ImageView>(ViewIds.btn_edit_name)
            .setOnClickListener(
                DialogClickListener(1, this)
            )
        requireView().findViewById<ConstraintLayout>(ViewIds.cl_coin)
            .setOnClickListener(
                DialogClickListener(2, this)
            )
        requireView().findViewById<RelativeLayout>(ViewIds.btn_shop)
            .setOnClickListener(
                DialogClickListener(3, this)
            )
        requireView().findViewById<Button>(ViewIds.btn_generate_code)
            .setOnClickListener(
                DialogClickListener(
                    4, this
                )
            )
        requireView().findViewById<Button>(ViewIds.btn_migrate_account)
            .setOnClickListener(
                DialogClickListener(
                    5, this
                )
            )
        requireView().findViewById<ImageView>(ViewIds.btn_migrate_help)
            .setOnClickListener(
                DialogClickListener(
                    6, this
                )
            )

        // Observers are tied to viewLifecycleOwner, so they are dropped when the view is destroyed
        // and are not duplicated when onViewCreated runs again. Each view model's error stream
        // gets its own ErrorObserver.
        profileViewModel.userInfoLiveData.observe(viewLifecycleOwner, UserInfoObserver(this))
        profileViewModel.errorLiveData.observe(viewLifecycleOwner, ErrorObserver(this))
        profileViewModel.appThemeLiveData.observe(viewLifecycleOwner, AppThemeObserver(this))
        backupViewModel.backupLiveData.observe(viewLifecycleOwner, MigrateCodeObserver(this))
        backupViewModel.errorLiveData.observe(viewLifecycleOwner, ErrorObserver(this))
        // First load for a freshly created view; later reappearances go through onHiddenChanged
        // instead.
        profileViewModel.loadUserInfo(CropImage.l(requireContext()))
    }

    companion object {
        val TAG = ProfileFragment::class.java.name


        /**
         * Runs with the fragment as receiver. The dialog and its cancel button are set up only on
         * the first call. Every call rebinds the OK button and the text so they match the name
         * passed in.
         */
        @JvmStatic
        fun showNameDialog(
            profileFragment: ProfileFragment,
            name: String
        ): Unit = profileFragment.run {
            if (nameDialog == null) {
                nameDialog = Dialog(requireContext())
                nameDialog?.apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // A transparent window background leaves only the dialog_confirm layout's own
                    // drawing visible.
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                    setContentView(R.layout.dialog_confirm)
                    // Back presses and outside taps do not dismiss the dialog.
                    setCancelable(false)

                    // this@run is the fragment, not the dialog that apply made the receiver.
                    findViewById<TextView>(ViewIds.btn_cancel)?.setOnClickListener(CancelClickListener(this@run))
                }
            }

            // Replaced on each call so that OK acts on the current name rather than the one from
            // the first call.
            nameDialog?.findViewById<TextView>(ViewIds.btn_ok)?.setOnClickListener(
                NameOkClickListener(this, name)
            )

            val message = CommonUtils.concatStrings("Your name is\n", name)
            val ssb = SpannableString(message)
            // Enlarge the name that follows the 13-character prefix
            val typeSpan = AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.text_16))
            // For the name "Ann", the message is 16 characters long, so the span covers indices 13
            // to 16, which is exactly "Ann". Flags 0 sets no span flags.
            ssb.setSpan(typeSpan, 13, message.length, 0)
            nameDialog?.findViewById<TextView>(ViewIds.description)?.text = ssb
            nameDialog?.show()
        }
    }
}
