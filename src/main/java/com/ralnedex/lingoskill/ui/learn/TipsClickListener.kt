/*
 * Opens the tips screen for a unit. While the environment's hasClickedTips flag is false, a click
 * also sets it, persists that entry and swaps the theme button icon.
 */
package com.ralnedex.lingoskill.ui.learn

import android.view.View
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.`object`.Unit
import app.achievement.CourseLoader

class TipsClickListener(private val unit: Unit, private val fragment: BaseLessonTestFragment) : View.OnClickListener {

    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        if (!this.fragment.requireEnv().hasClickedTips) {
            this.fragment.requireEnv().hasClickedTips = true
            this.fragment.requireEnv().updateEntry("hasClickedTips")
            this.fragment.requireView().findViewById<ImageView>(R.id.iv_theme_btn).setImageResource(cn.quavovia.R.drawable.ic_theme_btn_ls)
        }
        // The unit is loaded again by id; if that yields null, no screen opens.
        val loadUnit = CourseLoader.loadUnit(this.unit.unitId, true)
        if (loadUnit != null) {
            // The intent carries the loaded unit's description, id and sort index.
            this.fragment.startActivity(BaseTipsActivity.newIntent(
                this.fragment.baseActivity!!,
                loadUnit.getDescription(),
                loadUnit.getUnitId(), loadUnit.getSortIndex()))
        }
    }
}
