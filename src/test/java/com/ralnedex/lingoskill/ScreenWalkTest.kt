/*
 * Walks the first screens on a 360 x 740 dp phone by real touch dispatch: the privacy prompt, the
 * start screen, the sign-in screen, the language chooser, and each of the main screen's five tabs.
 * Before touching anything on a screen, assertControlsUsable walks its view tree and calls
 * touchable on every clickable control outside a scrolling container. touchable checks that the
 * control has a size, lies inside the window and is the view a touch at its centre would reach.
 * touch then sends a down and an up through the root view and asserts that the view saw the up.
 * Each next screen is built from the intent returned by Launch.waitForNextActivity.
 */
package com.ralnedex.lingoskill

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.quavovia.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnedex.lingoskill.`object`.LanguageExpandableItem2
import com.ralnedex.lingoskill.`object`.LanguageItem
import com.ralnedex.lingoskill.ui.base.LanguageSwitchActivity
import com.ralnedex.lingoskill.ui.base.LoginActivity
import com.ralnedex.lingoskill.ui.base.MainActivity
import com.ralnedex.lingoskill.ui.base.SplashActivity
import com.ralnedex.lingoskill.ui.base.SplashChooseKeyLanguageActivity
import com.ralnedex.lingoskill.ui.base.SplashIndexActivity
import com.ralnedex.lingoskill.widget.CustomViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.BackendStub

/** The first screens on a phone of 360 x 740 dp, walked by touches (a finger's down and up in the window). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    @Before
    fun setUp() {
        BackendStub.start()
        Launch.startProviders()
    }

    @After
    fun tearDown() = BackendStub.stop()

    /**
     * Runs the main looper's tasks that are due now, without advancing the clock, so posted layout
     * passes and click handlers have run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Touches the middle of [view] through its window; fails when it is 0 px, off the screen or the touch goes elsewhere. */
    private fun touch(view: View, what: String) {
        idle()
        assertTrue("$what is not shown", view.isShown)
        val (x, y) = touchable(view, what)
        var reached = false
        // Returning false leaves the view's own touch handling, and so its click, in place; the
        // listener only records that the up arrived here.
        view.setOnTouchListener { _, event -> if (event.action == MotionEvent.ACTION_UP) reached = true; false }
        val time = SystemClock.uptimeMillis()
        // Dispatching from the root lets the window's own hit testing pick the receiver, so a view
        // lying on top would take the touch instead.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x.toFloat(), y.toFloat(), 0))
        }
        // Removed so later touches on this view are not counted by a stale flag.
        view.setOnTouchListener(null)
        assertTrue("$what is covered: the touch did not reach it", reached)
        // Idling afterwards processes what the click set off, such as a started activity or a page
        // change.
        idle()
    }

    /** Every control with a click handler on [root] outside a list has room, lies on the screen and takes a touch in its middle. */
    private fun assertControlsUsable(root: View, where: String) {
        // A scrolling ancestor excuses the view, since its rows may lie below the visible area
        // until scrolled.
        fun inList(view: View): Boolean = generateSequence(view.parent) { it.parent }.any { it is RecyclerView || it is android.widget.ScrollView || it is androidx.core.widget.NestedScrollView }
        // a view pager's other pages lie beside the screen
        fun inOtherPage(view: View): Boolean = generateSequence(view) { it.parent as? View }
            .any { (it.parent as? androidx.viewpager.widget.ViewPager)?.let { pager -> it.left != pager.scrollX } == true }
        // isShown is false for a hidden view's whole subtree, so returning here skips all its
        // descendants.
        fun visit(view: View) {
            if (!view.isShown) return
            if (inOtherPage(view)) return
            if (view.hasOnClickListeners() && !inList(view)) {
                val name = if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)
                // Only the assertions matter here; the returned point is dropped and no event is
                // sent.
                touchable(view, "$where: $name")
            }
            // Children of a clickable view are visited too, so nested controls are checked.
            if (view is ViewGroup) (0 until view.childCount).forEach { visit(view.getChildAt(it)) }
        }
        idle()
        visit(root)
    }

    /** [view] has room, lies on the screen and is the one that takes a touch in its middle (without touching it); returns that point. */
    private fun touchable(view: View, what: String): Pair<Int, Int> {
        assertTrue("$what is 0 px", view.width > 0 && view.height > 0)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // Centre in window coordinates: a 100 x 40 view at (20, 600) gives (70, 620).
        val x = at[0] + view.width / 2; val y = at[1] + view.height / 2
        assertTrue("$what is off the screen", x in 0 until view.rootView.width && y in 0 until view.rootView.height)
        // Like hit testing, children are tried from last to first, since the last is drawn on top.
        // A visible child whose on-screen rectangle holds the point is searched further. If
        // nothing clickable is found inside it, the loop goes on to the next child. The group
        // itself is returned only when it is clickable.
        fun target(group: View): View? {
            if (group is ViewGroup) for (i in group.childCount - 1 downTo 0) {
                val child = group.getChildAt(i)
                val bounds = android.graphics.Rect()
                if (child.visibility == View.VISIBLE && child.getGlobalVisibleRect(bounds) && bounds.contains(x, y)) target(child)?.let { return it }
            }
            return if (group.isClickable) group else null
        }
        val taker = target(view.rootView)
        // Passes when the receiver is the view or lies inside it, as when a touch lands on a
        // button's inner text.
        assertTrue("$what is covered by ${taker?.javaClass?.simpleName}",
            generateSequence(taker) { it.parent as? View }.any { it === view })
        return x to y
    }

    @Test
    fun theWayFromTheStartToEachTabIsTouchable() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val consent = ShadowDialog.getLatestDialog()
        assertControlsUsable(consent.window!!.decorView, "privacy prompt")
        touch(consent.findViewById(R.id.btn_yes), "the privacy prompt's agree button")
        // Building from the started intent passes its extras to the new activity.
        val index = Robolectric.buildActivity(SplashIndexActivity::class.java, Launch.waitForNextActivity(splash)).setup()
        assertControlsUsable(index.get().window.decorView, "start screen")
        touch(index.get().findViewById(R.id.btn_start), "the start button")
        val login = Robolectric.buildActivity(LoginActivity::class.java, Launch.waitForNextActivity(index.get())).setup().get()
        assertControlsUsable(login.window.decorView, "sign-in screen")
        // Pausing and resuming the start screen after sign-in makes it start the chooser, whose
        // intent is taken next.
        index.pause().resume()
        val chooser = Robolectric.buildActivity(SplashChooseKeyLanguageActivity::class.java, Launch.waitForNextActivity(index.get())).setup().get()
        val list = chooser.findViewById<RecyclerView>(R.id.recycler_view)
        val data = (list.adapter as BaseQuickAdapter<*, *>).data
        // The group holding a course with keyLanguage 2 is touched first, so that the course's row
        // appears in the adapter data.
        val group = data.indexOfFirst { g -> g is LanguageExpandableItem2 && g.subItems.any { (it as LanguageItem).keyLanguage == 2 } }
        // findViewHolderForAdapterPosition returns null for rows not laid out yet.
        idle()
        touch(list.findViewHolderForAdapterPosition(group)!!.itemView, "the chooser's language group")
        // Searched only after the group was touched, once its sub-items are in data.
        val course = data.indexOfFirst { it is LanguageItem && it.keyLanguage == 2 }
        touch(list.findViewHolderForAdapterPosition(course)!!.itemView, "the chooser's course")
        val switch = Robolectric.buildActivity(LanguageSwitchActivity::class.java, Launch.waitForNextActivity(chooser)).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, Launch.waitForNextActivity(switch)).setup().get()
        val tabs = main.findViewById<ViewGroup>(R.id.ll_btm_navigation)
        // Tab 0 comes last, after tab 4, so its touch has to move the pager back.
        for (i in listOf(1, 2, 3, 4, 0)) {
            touch(tabs.getChildAt(i), "tab $i")
            // The nth child of the bottom bar must select page n.
            assertEquals(i, main.findViewById<CustomViewPager>(R.id.view_pager).currentItem)
            assertControlsUsable(main.window.decorView, "tab $i")
        }
    }
}
