/*
 * Handles the three debug controls of PicTestIndexActivity, picking the action from the kind code
 * given at construction. Kind 0 clears the image caches, and kind 1 opens DebugTestActivity with
 * the trimmed text from edt_text. Kind 2 flips the global animation flag, mirrors it on the switch
 * and then clears the caches.
 */
package com.ralnedex.lingoskill.ui.base

import android.view.View
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ui.learn.DebugTestActivity
import kotlinx.android.synthetic.main.activity_pic_test.*

class PicTestClickListener(private val kind: Int, private val owner: PicTestIndexActivity) : View.OnClickListener {

    override fun onClick(v: View?) = when (kind) {
        0 -> PicTestIndexActivity.clearCache(owner)
        1 -> {
            // Removes every character with code 32 or below from both ends: start moves right
            // until the first visible character, then end moves left. "  12 3\n" becomes "12 3";
            // empty or all-blank input leaves start past end, which gives an empty string.
            owner.edt_text.text.toString().let {
                // strip leading and trailing characters up to ' '
                var start = 0
                var end = it.length - 1
                var startFound = false
                while (start <= end) {
                    val c = it[if (!startFound) start else end].toInt()
                    if (!startFound)
                        if (c > 32)
                            startFound = true
                        else
                            start++
                    else
                        if (c > 32)
                            break
                        else
                            end--
                }
                owner.startActivity(DebugTestActivity.newIntent(owner,
                    it.substring(start, end + 1)))
            }
        }
        2 -> {
            LingoSkillApplication.animationEnabled = !LingoSkillApplication.animationEnabled
            // The switch is re-synced from the flag, so it shows the value actually stored.
            owner.switch_animation.isChecked = LingoSkillApplication.animationEnabled
            PicTestIndexActivity.clearCache(owner)
        }
        else -> throw NullPointerException()
    }

}
