/*
 * One click listener serves three lesson-test buttons, picked by mode, and casts target to
 * BaseLessonTestFragment on each use. Each branch reports the click to the analytics agent and
 * detaches the clicked button's own listener, so a repeat tap does nothing. It then drives the
 * presenter: modes 0 and 2 turn recording on or off and refresh, and mode 1 hides the check row
 * and keyboard and resets. Any other mode throws.
 */
package com.ralnedex.lingoskill.ui.learn

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R

internal class ClickListener(private val mode: Int, private val target: Any) : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                VdsAgent.onClick(this, view)
                (target as BaseLessonTestFragment).requireView().findViewById<TextView>(R.id.txt_skip_btn).setOnClickListener(null)
                (target as BaseLessonTestFragment).presenter!!.setRecording(true)
                (target as BaseLessonTestFragment).refresh()
                return
            }
            1 -> {
                VdsAgent.onClick(this, view)
                val linearLayout = (target as BaseLessonTestFragment).requireView().findViewById<LinearLayout>(R.id.check_button_parent)
                // INVISIBLE keeps the row's layout space, and the agent is told of the change on
                // the next line.
                linearLayout.visibility = View.INVISIBLE
                VdsAgent.onSetViewVisibility(linearLayout, View.INVISIBLE)
                (target as BaseLessonTestFragment).requireView().findViewById<AppCompatButton>(R.id.check_button).setOnClickListener(null)
                val activity = (target as BaseLessonTestFragment).requireActivity()
                // Hide the soft keyboard of the focused view
                val appContext = LingoSkillApplication.appContext!!
                val inputMethodManager = appContext.getSystemService("input_method") as InputMethodManager
                val currentFocus = activity.currentFocus
                // With no focused view there is no window token to hide the keyboard from, so this
                // step is skipped.
                if (currentFocus != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 2)
                }
                (target as BaseLessonTestFragment).presenter!!.reset()
                return
            }
            2 -> {
                VdsAgent.onClick(this, view)
                (target as BaseLessonTestFragment).requireView().findViewById<AppCompatButton>(R.id.check_button).setOnClickListener(null)
                (target as BaseLessonTestFragment).presenter!!.setRecording(false)
                (target as BaseLessonTestFragment).refresh()
                return
            }
            else -> throw NullPointerException()
        }
    }
}
