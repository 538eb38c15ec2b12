/*
 * Turns on uniform auto-sizing for one of two answer text views of a BaseLessonTestFragment,
 * chosen by mode; other modes throw. A missing view, as after the fragment's view is gone, is
 * skipped, and any exception is printed and swallowed.
 */
package com.ralnedex.lingoskill.ui.learn

import androidx.core.widget.TextViewCompat
import androidx.appcompat.widget.AppCompatTextView
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R

internal class TextSizeCallable(private val mode: Int, private val target: Any) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                try {
                    val textView = (target as BaseLessonTestFragment).view?.findViewById<AppCompatTextView>(R.id.txt_answer_txt)
                    if (textView != null) {
                        // Text shrinks from 18 down to 5 in steps of 1, with sizes in sp.
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 5, 18, 1, 2)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }
            1 -> {
                try {
                    val textView = (target as BaseLessonTestFragment).view?.findViewById<AppCompatTextView>(R.id.txt_answer_txt_2)
                    if (textView != null) {
                        val listOf = arrayOf(25, 26)
                        val settings = LingoSkillApplication.settings()
                        // The maximum is 30 when the settings' keyLanguage is 25 or 26, otherwise
                        // 24; the float converts exactly to Int.
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 5, (if (listOf.contains(settings.keyLanguage)) 30.0f else 24.0f).toInt(), 1, 2)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }
            else -> throw NullPointerException()
        }
    }
}
