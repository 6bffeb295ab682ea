/*
 * Tests the profile screen against the local test server, and defines helpers that other test
 * files reuse. openProfile reaches the profile through the user tab and waits until the user's
 * coins are shown. serverUser reads the user record straight from the server API, and
 * retrofitResult blocks for one unwrapped API response. The tests cover showing the server's name
 * and coins, paying coins for a name change, restoring a user from a backup code on a new install,
 * and the error for an unknown code.
 */
package com.pririvio.mainapp.main.profile

import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pririvio.AppTestKit
import com.pririvio.R
import com.pririvio.base.api.model.SetUserNameRequest
import com.pririvio.base.api.model.UserGetCoinBonusRequest
import com.pririvio.base.api.model.UserInfo
import com.pririvio.mainapp.main.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.NetStack
import unnamed.await

/** Launches the app unless [launched], opens the profile from the user tab and waits for the server's user. */
fun AppTestKit.openProfile(launched: Boolean = false): ProfileFragment {
    // Tests that have already launched the app, or changed something before opening the profile,
    // pass launched = true so the activity is not launched a second time.
    if (!launched) launchHome()
    activity.findViewById<View>(R.id.user)!!.performClick()
    idleUntil("the profile") { fragment<ProfileFragment>(ProfileFragment.TAG)?.isVisible == true }
    val profile = fragment<ProfileFragment>(ProfileFragment.TAG)!!
    // The fragment becomes visible before its data arrives; non-empty coin text is the sign that
    // the user has loaded.
    idleUntil("the user's coins") { profile.text(R.id.tv_user_coin).isNotEmpty() }
    // The app and the profile each asked for the user: both answers land before the test acts.
    settle()
    return profile
}

/**
 * Reads the text of a TextView in the profile's view, and throws if that view is missing.
 */
fun ProfileFragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

/** The server's record of the user this app knows. */
fun serverUser(userId: Int = NetStack().preferences.getUserId()): UserInfo =
    NetStack().api.getUserInfo(userId, "test").retrofitResult()

/**
 * Converts the Retrofit response through the app's own converter, blocks on it with await and
 * takes the first component, which must not be null.
 */
fun <T> io.reactivex.Observable<retrofit2.Response<T>>.retrofitResult(): T =
    com.pririvio.base.datahandling.retrofitResponseToResult(this).await().first!!

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    @get:Rule
    val kit = AppTestKit()

    private fun reopen(): ProfileFragment {
        // Going back to home and opening the profile again makes the fragment load the user anew;
        // this is how the tests see changes made on the server.
        kit.activity.showFragment(HomeFragment.TAG)
        return kit.openProfile(launched = true)
    }

    private fun setName(profile: ProfileFragment, name: String) {
        profile.requireView().findViewById<View>(R.id.btn_edit_name)!!.performClick()
        profile.avatarDialog!!.findViewById<EditText>(R.id.edt_user_name)!!.setText(name)
        profile.avatarDialog!!.findViewById<View>(R.id.btn_set)!!.performClick()
    }

    @Test
    fun theProfileShowsTheServersUser() {
        kit.launchHome()
        val user = serverUser()
        // The name is changed on the server before the profile opens, so the name on screen can
        // only have come from the server.
        NetStack().api.setUserName(SetUserNameRequest(user.userId!!, "Mai")).retrofitResult()

        val profile = kit.openProfile(launched = true)

        kit.idleUntil("the name") { profile.text(R.id.tv_user_name) == "Mai" }
        assertEquals(user.coins.toString(), profile.text(R.id.tv_user_coin))
    }

    @Test
    fun theFirstNameIsFreeAChangeTakesTheCoinsAndAShortBalanceIsRefused() {
        var profile = kit.openProfile()
        setName(profile, "Ann")
        // The first name change goes through the confirm dialog and costs nothing, so the balance
        // stays at 100.
        profile.nameDialog!!.findViewById<View>(R.id.btn_ok)!!.performClick()
        kit.idleUntil("the name") { profile.text(R.id.tv_user_name) == "Ann" }
        assertEquals("100", profile.text(R.id.tv_user_coin))

        setName(profile, "Bob")
        // With 100 coins, a second change is refused before the confirm step: a toast says there
        // are not enough coins, no dialog shows, and the server still holds "Ann".
        assertEquals(profile.getString(R.string.toast_not_enough_coins), ShadowToast.getTextOfLatestToast())
        assertEquals(false, profile.nameDialog!!.isShowing)
        assertEquals("Ann", serverUser().username)

        // A 6000-coin bonus raises 100 to 6100. After the paid change, 6100 − 5000 = 1100 is left,
        // both on screen and on the server.
        NetStack().api.postUserGetCoinBonus(UserGetCoinBonusRequest(serverUser().userId!!, 6000)).retrofitResult()
        profile = reopen()
        kit.idleUntil("the new balance") { profile.text(R.id.tv_user_coin) == "6100" }
        setName(profile, "Bob")
        profile.nameDialog!!.findViewById<View>(R.id.btn_ok)!!.performClick()
        kit.idleUntil("the new name") { profile.text(R.id.tv_user_name) == "Bob" }
        assertEquals("1100", profile.text(R.id.tv_user_coin))
        assertEquals(1100, serverUser().coins)
    }

    @Test
    fun aBackupCodeBringsItsUserBackOnANewInstall() {
        var profile = kit.openProfile()
        val first = serverUser()
        profile.requireView().findViewById<View>(R.id.btn_generate_code)!!.performClick()
        kit.idleUntil("the backup code") { profile.shopDialog?.isShowing == true }
        val code = profile.shopDialog!!.findViewById<TextView>(R.id.tv_code)!!.text.toString()
        profile.shopDialog!!.findViewById<View>(R.id.btn_close)!!.performClick()

        // Another phone, no stored user: the server makes a new one.
        Settings.Secure.putString(kit.activity.contentResolver, Settings.Secure.ANDROID_ID, "other-phone")
        // Changing the Android id and removing the stored user id make the app look like a fresh
        // install, so reopening the profile has the server create a different user.
        NetStack().preferences.preferences.edit().remove("user_id_key").apply()
        profile = reopen()
        kit.idleUntil("a new user") { NetStack().preferences.getUserId() != first.userId }

        // The restore must switch the stored user id back to the first user and show that user's
        // coins.
        restore(profile, code)
        kit.idleUntil("the restored user") { NetStack().preferences.getUserId() == first.userId }
        assertEquals(first.coins.toString(), profile.text(R.id.tv_user_coin))
    }

    @Test
    fun aWrongCodeShowsTheServersAnswerAndKeepsTheUser() {
        val profile = kit.openProfile()
        val userId = NetStack().preferences.getUserId()

        restore(profile, "WRONG123")

        // The dialog shows the server's message for the unknown code as it is, and the stored user
        // id must not change.
        kit.idleUntil("the error") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.description)?.text == "Unknown code" }
        assertEquals(userId, NetStack().preferences.getUserId())
    }

    /**
     * Opens the migrate dialog, types the code into its text field and submits it.
     */
    private fun restore(profile: ProfileFragment, code: String) {
        profile.requireView().findViewById<View>(R.id.btn_migrate_account)!!.performClick()
        profile.migrateDialog!!.findViewById<EditText>(R.id.edt_user_name)!!.setText(code)
        profile.migrateDialog!!.findViewById<View>(R.id.btn_migrate)!!.performClick()
    }
}
