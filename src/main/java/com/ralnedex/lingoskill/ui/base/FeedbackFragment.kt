/*
 * Lets the user type feedback and send it from a toolbar menu item that shows a tinted bug icon.
 * Tapping the item hides the keyboard and then checks the text. Text made only of spaces triggers
 * a shared toast. Any other text is packed into a JSON object with the user id, the content and
 * the app version. That object is posted through FeedBackService on an IO thread, and the reply
 * goes to FeedbackResponseHandler on the main thread for as long as the fragment lifecycle allows.
 */
package com.ralnedex.lingoskill.ui.base

import app.base.rx.UiUtils
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.graphics.drawable.DrawableCompat
import androidx.appcompat.widget.Toolbar
import app.base.BaseApplication
import app.ui.callback.FeedbackResponseHandler
import app.util.ActivityFinishClickListener
import cn.quavovia.R
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.base.ui.BaseFragment
import com.ralnedex.lingoskill.http.service.FeedBackService
import kotlinx.android.synthetic.main.fragment_feed_back.*

class FeedbackFragment : BaseFragment() {

    override fun initViews(savedInstanceState: Bundle?) {
        val titleString = getString(R.string.feedback)
        val activity = baseActivity!!
        val toolbar = rootView!!.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = titleString
        activity.setSupportActionBar(toolbar)
        val actionBar = activity.supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setHomeButtonEnabled(true)
        actionBar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener(ActivityFinishClickListener(activity))

        // Without this call the fragment receives no onCreateOptionsMenu or onOptionsItemSelected
        // callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_feedback, menu)
        var bugDrawable = androidx.core.content.ContextCompat.getDrawable(BaseApplication.getContext(), R.drawable.ic_bugreport)!!
        // Copying through constantState, then wrapping and mutating, gives this icon its own
        // drawable state, so the tint does not alter other users of the same resource.
        val state = bugDrawable.constantState
        if (state != null) {
            bugDrawable = state.newDrawable()
        }
        val wrapDrawable = DrawableCompat.wrap(bugDrawable).mutate()
        DrawableCompat.setTintList(wrapDrawable,
                ColorStateList.valueOf(requireContext().resources.getColor(R.color.primary_black)))
        val item = menu.findItem(R.id.item_feedback)
        item.icon = wrapDrawable
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_feedback) {

            val activity = baseActivity!!
            val app = LingoSkillApplication.appContext!!
            val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden through the focused view's window token; when nothing has
            // focus this step is skipped.
            val view = activity.currentFocus
            if (view != null) {
                imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }



            // Only space characters are stripped for this check, so "   " counts as empty, while
            // text made of tabs or newlines does not.
            if (TextUtils
                    .isEmpty(edt_content.text.toString().replace(" ", ""))) {
                val msg = getString(R.string.content_could_not_be_null)
                try {
                    // One Toast held in UiUtils is created on first use and then reused, with its
                    // text set on every show.
                    if (UiUtils.toast == null) {
                        UiUtils.toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT)
                    }
                    UiUtils.toast!!.setText(msg)
                    UiUtils.toast!!.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // The text is sent exactly as typed, spaces included; they are ignored only for
                // the emptiness check.
                val content = edt_content.text.toString()

                val jsObj = JsonObject()
                // A user who is not logged in is sent with a fixed placeholder uid instead of
                // requireEnv().uid.
                jsObj.addProperty("uid",
                        (if (requireEnv().isUnloginUser) "unloginUserUid" else requireEnv().uid))
                jsObj.addProperty("feedbcak", content)
                // Stays "" if the package lookup throws or versionName is null, so the platform
                // field becomes just "Android-" in that case.
                var versionStr: String? = ""
                try {

                    val pm = app.getPackageManager()
                    val pi = pm.getPackageInfo(app.getPackageName(), 0)
                    versionStr = pi.versionName
                    try {
                        if (versionStr == null || versionStr == "")
                            versionStr = ""
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                jsObj.addProperty("iOSorAndroid", "Android-" + versionStr)
                // Errors are only printed, and bindToLifecycle ends the subscription as the
                // fragment's lifecycle ends.
                FeedBackService().sendFeedback(jsObj)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle<com.ralnedex.lingoskill.http.`object`.LingoResponse>())
                        .subscribe(FeedbackResponseHandler(this), Throwable::printStackTrace)
            }
        }
        // Every selection is reported as handled, not only item_feedback.
        return true
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_feed_back, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
