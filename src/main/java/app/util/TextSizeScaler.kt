/*
 * Rescales TextView text to the user's textSizeDel setting and walks view trees recursively. The
 * original pixel size is saved in a view tag on first visit. Every later call scales from that
 * saved value, so repeated calls never compound.
 */
package app.util

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.quavovia.R

import com.ralnedex.lingoskill.LingoSkillApplication

object TextSizeScaler {
    fun scaleTextInGroup(parent: ViewGroup?) {
        if (parent == null) return
        val count = parent.childCount
        for (i in 0 until count) {
            val v = parent.getChildAt(i)
            if (v is TextView) {
                val tv = v as TextView
                // Example: a 20px view with setting 2 becomes 24px, and a second call still gives
                // 24px rather than 28.8px, because the tag keeps 20.
                if (tv.getTag(R.id.tag_origin_text_size) == null) {
                    tv.setTag(R.id.tag_origin_text_size, tv.textSize)
                }
                val originTextSize = tv.getTag(R.id.tag_origin_text_size) as Float

                // Settings other than 0, 1 or 2 leave the current size untouched.
                when (LingoSkillApplication.settings().textSizeDel) {
                    0 -> tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize * 0.8f)
                    1 -> tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize * 1.0f)
                    2 -> tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize * 1.2f)
                }
            } else if (v is ViewGroup) {
                scaleTextInGroup(v)
            }
        }
    }

    /**
     * Accepts any view or null; anything that is neither a ViewGroup nor a TextView is ignored.
     */
    fun scaleTextInView(view: View?) {
        if (view is ViewGroup) {
            scaleTextInGroup(view)
        } else if (view is TextView) {
            scaleTextView(view)
        }
    }

    /**
     * Applies the same saved-original rule as scaleTextInGroup to a single view.
     */
    fun scaleTextView(tv: TextView) {
        if (tv.getTag(R.id.tag_origin_text_size) == null) {
            tv.setTag(R.id.tag_origin_text_size, tv.textSize)
        }
        val originTextSize = tv.getTag(R.id.tag_origin_text_size) as Float

        when (LingoSkillApplication.settings().textSizeDel) {
            0 -> tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize * 0.8f)
            1 -> tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize * 1.0f)
            2 -> tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize * 1.2f)
        }
    }
}
