/*
 * Tests the avatar store reached from the profile's shop button. openStore reuses openProfile,
 * then waits until three avatars are laid out. One test picks a ready-made avatar and waits until
 * the server records it. The other gives the user coins and goes through the crop activity with a
 * temporary image file. It then checks that the upload is recorded and its price taken, both on
 * the server and on screen.
 */
package com.pririvio.mainapp.main.store

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pririvio.AppTestKit
import com.pririvio.R
import com.pririvio.base.api.model.UserGetCoinBonusRequest
import com.pririvio.mainapp.main.profile.openProfile
import com.pririvio.mainapp.main.profile.retrofitResult
import com.pririvio.mainapp.main.profile.serverUser
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.NetStack
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StoreFragmentTest {
    @get:Rule
    val kit = AppTestKit()

    private fun openStore(launched: Boolean = false): StoreFragment {
        kit.openProfile(launched).requireView().findViewById<View>(R.id.btn_shop)!!.performClick()
        kit.idleUntil("the store") { kit.fragment<StoreFragment>(StoreFragment.TAG)?.isVisible == true }
        val store = kit.fragment<StoreFragment>(StoreFragment.TAG)!!
        // The avatars arrive asynchronously; the test waits until the list has laid out three
        // children.
        kit.idleUntil("the avatars") { store.avatars().childCount == 3 }
        return store
    }

    private fun StoreFragment.avatars() = requireView().findViewById<RecyclerView>(R.id.rcv_store_avatar)!!

    private fun StoreFragment.coinText() = requireView().findViewById<TextView>(R.id.tv_user_coin)!!.text.toString()

    @Test
    fun theStoreListsTheAvatarsAndASelectionIsRecorded() {
        val store = openStore()
        assertEquals("Spent 500 coins to upload your avatar.", store.requireView().findViewById<TextView>(R.id.upload_description)!!.text.toString())

        // Child 1 is the second avatar, and the server must then hold an avatar address ending in
        // avatar-2.png.
        store.avatars().getChildAt(1).performClick()

        kit.idleUntil("the server's avatar") { serverUser().avatarUrl!!.endsWith("avatar-2.png") }
    }

    @Test
    fun anUploadFromTheCropScreenIsRecordedAndTakesItsPrice() {
        kit.launchHome()
        // A 1000-coin bonus on top of 100 gives 1100; after the 500-coin upload, 600 is left.
        NetStack().api.postUserGetCoinBonus(UserGetCoinBonusRequest(serverUser().userId!!, 1000)).retrofitResult()
        // Showing home first makes openStore's profile load the user again, this time with the new
        // balance.
        kit.activity.showFragment(com.pririvio.mainapp.main.home.HomeFragment.TAG)
        val store = openStore(launched = true)
        kit.idleUntil("the balance") { store.coinText() == "1100" }

        store.requireView().findViewById<View>(R.id.btn_upload_avatar)!!.performClick()
        // The upload button starts the crop activity for a result; the test catches that request
        // instead of showing a real screen.
        val toCrop = shadowOf(kit.activity).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, toCrop.intent.component!!.className)
        // The crop screen asks for an image, gets one and hands it back as its result.
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, toCrop.intent).setup().get()
        // The crop activity in turn asks for an image; the test answers with a file Uri for a
        // four-byte temporary file.
        val pick = shadowOf(crop).nextStartedActivityForResult
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
        // The crop result goes back to the main activity under the request it started, which
        // triggers the upload.
        shadowOf(kit.activity).receiveResult(toCrop.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)

        kit.idleUntil("the upload") { serverUser().avatarUrl!!.contains("upload-") }
        assertEquals(600, serverUser().coins)
        // The server reaches 600 first; the idle gives the store time to load the new balance
        // before its text is checked.
        kit.idleFor(1000)
        assertEquals("600", store.coinText())
    }
}
