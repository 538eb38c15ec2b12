package com.ralnedex.lingoskill.ui.base

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import cn.quavovia.R
import com.ralnedex.lingoskill.Launch
import com.ralnedex.lingoskill.unity.env.Env
import com.yalantis.ucrop.UCropActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendStub
import java.io.File

/**
 * The account jobs from the program's start against the stand-in server: changing the avatar from
 * the account screen through the app's crop screen, the cropped picture going up through the COS
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private lateinit var server: BackendStub
    private val phone = "13800138000"

    @Before
    fun setUp() {
        server = BackendStub.start()
        Launch.startProviders()
    }

    @After
    fun tearDown() {
        BackendStub.stop()
    }

    /** Signs in by phone and SMS code from the me tab, then opens the account screen there. */
    private fun signInAndOpenAccount(): UserInfoActivity {
        val main = Launch.firstStart(2).get()
        val tapUserRow = {
            (main.findViewById<ViewGroup>(R.id.ll_btm_navigation).getChildAt(4)).performClick()
            Launch.idleUntil("me tab") { main.findViewById<View>(R.id.ll_user_info) != null }
            main.findViewById<View>(R.id.ll_user_info).performClick()
            Launch.idleUntil("one-key answer") { true }
            shadowOf(main).nextStartedActivity
        }
        val login = Robolectric.buildActivity(LoginActivity::class.java, tapUserRow()).setup().get()
        login.findViewById<EditText>(R.id.edt_phone_number).setText(phone)
        login.findViewById<View>(R.id.tv_get_code).performClick()
        Launch.idleUntil("sms code") { server.smsCode(phone) != null && login.verifyCode.isNotEmpty() }
        login.findViewById<EditText>(R.id.edt_code).setText(server.smsCode(phone))
        login.findViewById<CheckBox>(R.id.cb_privacy).isChecked = true
        login.findViewById<View>(R.id.btn_login).performClick()
        Launch.idleUntil("signed in") { Env.getEnv().uid != null && Env.getEnv().accountBindingStatus != null }
        return Robolectric.buildActivity(UserInfoActivity::class.java, tapUserRow()).setup().get()
    }

    // ---- 5. change the avatar -------------------------------------------------------------------

    @Test
    fun changeTheAvatarThroughTheCropScreen() {
        val account = signInAndOpenAccount()
        account.findViewById<View>(R.id.user_vatar).performClick()
        val crop = Robolectric.buildActivity(CropUserPicActivity::class.java, shadowOf(account).nextStartedActivity).setup().get()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the user backs out of the gallery, then it answers without a picture: the screen says so and stays
        crop.findViewById<View>(R.id.btn_from_gallery).performClick()
        shadowOf(crop).receiveResult(shadowOf(crop).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        crop.findViewById<View>(R.id.btn_from_gallery).performClick()
        shadowOf(crop).receiveResult(shadowOf(crop).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        assertEquals(crop.getString(R.string.cant_retrieve_selected_image), ShadowToast.getTextOfLatestToast())
        assertFalse(crop.isFinishing)
        crop.findViewById<View>(R.id.btn_from_gallery).performClick()
        val gallery = shadowOf(crop).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.action)
        // the picture the user picks in the gallery
        val picked = File(crop.cacheDir, "picked.png")
        picked.outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(crop).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // the crop screen (uCrop) crops it and answers with the cropped file
        val cropping = shadowOf(crop).nextStartedActivityForResult
        val ucrop = shadowOf(Robolectric.buildActivity(UCropActivity::class.java, cropping.intent).setup().get())
        assertEquals(Activity.RESULT_OK, ucrop.resultCode)
        val cropped = File(ucrop.resultIntent.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")!!.path!!)
        shadowOf(crop).receiveResult(cropping.intent, ucrop.resultCode, ucrop.resultIntent)
        Launch.idleUntil("uploaded") { shadowOf(crop).resultCode == Activity.RESULT_OK }
        assertTrue(crop.isFinishing)
        val uploaded = File(crop.filesDir, "cos/YOUR_COS_BUCKET/uimage").listFiles()!!
        assertEquals(1, uploaded.size)
        assertEquals(".png", uploaded[0].name.takeLast(4))
        // the uploaded picture is the user's picture now
        assertEquals(uploaded[0].toURI().toString(), Env.getEnv().userPicName)
        assertFalse(cropped.exists())
        assertTrue(server.requests().contains("POST /OSS/cos_acl_tencent.aspx"))
        // the account screen the user is back on shows the new picture, not the placeholder
        Launch.idleUntil("the new picture") { account.findViewById<ImageView>(R.id.user_vatar).drawable is BitmapDrawable }
    }

    @Test
    fun aCameraPictureGoesOnToTheCropScreen() {
        val crop = Robolectric.buildActivity(CropUserPicActivity::class.java).setup().get()
        crop.findViewById<View>(R.id.btn_from_camera).performClick()
        val camera = shadowOf(crop).nextStartedActivityForResult
        // the camera writes the picture where it was asked to and answers without an intent
        shadowOf(crop).receiveResult(camera.intent, Activity.RESULT_OK, null)
        val cropping = shadowOf(crop).nextStartedActivityForResult.intent
        assertEquals(camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT), cropping.getParcelableExtra<Uri>("com.yalantis.ucrop.InputUri"))
    }
}
