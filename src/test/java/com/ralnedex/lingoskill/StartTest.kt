/*
 * Checks the first start: building the splash leaves a dialog showing, and clicking its agree
 * button makes the splash start SplashIndexActivity. The started intent is read back with
 * Launch.waitForNextActivity. No backend is started here.
 */
package com.ralnedex.lingoskill

import android.os.Looper
import android.widget.Button
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.base.SplashActivity
import com.ralnedex.lingoskill.ui.base.SplashIndexActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() = Launch.startProviders()


    @Test
    fun firstStartAsksForConsentThenOpensTheLanguageChooser() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)

        // performClick calls the handler directly, without hit testing.
        dialog.findViewById<Button>(R.id.btn_yes).performClick()

        val started = Launch.waitForNextActivity(splash)
        assertEquals(SplashIndexActivity::class.java.name, started.component!!.className)
    }
}
