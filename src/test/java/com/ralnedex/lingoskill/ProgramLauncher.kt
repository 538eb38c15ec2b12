package com.ralnedex.lingoskill

import android.app.Activity
import android.widget.Button
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.base.SplashActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.BackendStub

/**
 * The README's start command (`mvn -B test -Dtest=ProgramLauncher`): starts the launcher activity
 * with the manifest's Application, accepts the privacy prompt, follows the splash to the screen it
 * opens and prints that screen's activity and visible texts. Surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner::class)
class ProgramLauncher {
    @Before
    fun setUp() {
        BackendStub.start()
        Launch.startProviders()
    }

    @After
    fun tearDown() = BackendStub.stop()


    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("== ${splash.javaClass.name}")
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("-- privacy prompt: " + Launch.texts(dialog.window!!.decorView).filter { it.isNotBlank() }.joinToString(" | "))
            dialog.findViewById<Button>(R.id.btn_yes).performClick()
        }
        val intent = Launch.waitForNextActivity(splash)
        val next = Robolectric.buildActivity(
            Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        println("== ${next.javaClass.name}")
        println(Launch.texts(next.window.decorView).filter { it.isNotBlank() }.joinToString("\n"))
    }
}
