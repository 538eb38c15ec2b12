/*
 * Shows a learning-tips page by wrapping the HTML string argument in a minimal html body and
 * rendering it in a web view. The page also gets a toolbar whose back arrow goes to the host
 * activity, and plus and minus buttons that share one WebSettings object to step the text zoom. A
 * UnitTipsBugReport widget is built lazily, either from the feedback menu item or after a result
 * with request code 3004, and it is destroyed in onDestroyView. The feedback menu appears only if
 * initViews enabled the options menu.
 */
package com.ralnedex.lingoskill.ui.learn

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import cn.quavovia.R

import com.ralnedex.lingoskill.ui.base.BaseStudyTimeFragment
import com.ralnedex.lingoskill.widget.UnitTipsBugReport

import app.base.BaseApplication
import app.util.ActivityFinishClickListener

import kotlinx.android.synthetic.main.fragment_tips.*

class BaseTipsFragment : BaseStudyTimeFragment() {

    // Raw HTML body text from the arguments, placed unescaped between the body tags.
    private var content: String? = null
    // Built on the first feedback tap or on a 3004 result, reused by later taps, and destroyed
    // with the view.
    var bugReport: UnitTipsBugReport? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_tips, container, false)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The arguments must be set, since requireArguments throws when they are absent.
        content = requireArguments().getString("extra_string")
        requireArguments().getLong("extra_long")
        requireArguments().getInt("extra_int")

        tv_prompt.visibility = View.GONE

        // A null content is written by the string template as the text "null". The base URL and
        // history URL are both null.
        web_view.loadDataWithBaseURL(null, "<html>\n" +
            "<body>\n$content" +
            "</body>\n" +
            "</html>", "text/html", "utf-8", null)

        // Both zoom listeners get this same settings object, so each tap changes the same text
        // zoom.
        val webSetting = web_view.settings

        // Both baseActivity and rootView must be non-null here, or the !! throws.
        baseActivity!!.apply {
            val titleString = getString(R.string.learning_tips)
            val toolbar = rootView!!.findViewById<Toolbar>(R.id.toolbar)

            setSupportActionBar(toolbar)
            supportActionBar!!.apply {
                title = titleString
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
            }

            // Navigation taps go to ActivityFinishClickListener, which is given this activity.
            toolbar.setNavigationOnClickListener(ActivityFinishClickListener(this))
        }

        // The feedback menu is hidden for one locale when the key language is 0, 1 or 2
        setHasOptionsMenu(
                !(requireEnv().locateLanguage == 3 && (
                        requireEnv().keyLanguage == 0 || requireEnv().keyLanguage == 1
                                || requireEnv().keyLanguage == 2))
        )


        // Each tap moves the text zoom by 10, so two plus taps from 100 give 120.
        iv_plus.setOnClickListener(WebZoomClickListener(WebZoomClickListener.ZOOM_IN, webSetting))
        iv_reduse.setOnClickListener(WebZoomClickListener(WebZoomClickListener.ZOOM_OUT, webSetting))
    }
    // Only request code 3004 is handled, and users who are not logged in are skipped.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3004) {
            if (requireEnv().isUnloginUser) return
            try {
                // The widget is rebuilt only while the bug-report layout is already visible.
                if (rootView!!.findViewById<View>(R.id.rl_bug_report).visibility == View.VISIBLE) {
                    bugReport = UnitTipsBugReport(rootView!!, baseActivity!!, requireEnv())
                    bugReport!!.init()
                }
            } catch (ex: Exception) {
                // Any failure while building the widget is printed and swallowed, so the result
                // callback does not propagate it.
                ex.printStackTrace()
            }

        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_feedback, menu)

        val context = BaseApplication.getContext()
        val id = R.drawable.ic_bugreport

        // Creating a new drawable from the constant state and then calling mutate lets the tint
        // stay off other users of the same resource.
        val mDrawable = ContextCompat.getDrawable(context, id)
        val constantState = mDrawable!!.constantState
        val drawable = if (constantState == null) mDrawable else constantState.newDrawable()

        val wrappedDrawable = DrawableCompat.wrap(drawable).mutate()
        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(requireContext().resources.getColor(R.color.primary_black)))


        // The tinted icon replaces the icon on the feedback item inflated above.
        val item = menu.findItem(R.id.item_feedback)
        item.icon = wrappedDrawable

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the bug-report widget, if one was built, when the view goes.
        bugReport?.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_feedback) {
            // When there is no widget yet, the elvis branch creates one with the current view,
            // activity and env and initialises it.
            bugReport?.init()
                ?: let {
                    bugReport = UnitTipsBugReport(rootView!!, baseActivity!!, requireEnv())
                    bugReport!!.init()
                }
        }
        // Returns true for every item, so no selection is passed on to other handlers.
        return true
    }
}
