/*
 * Opens LanguageSwitchActivity for the LanguageItem stored as the tag of the card's fl_frame.
 * Before the launch it disables the card's selected icon and frame, using the card layout's own
 * context to start the activity.
 */
package app.store.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import cn.quavovia.R
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.LanguageItem
import com.ralnedex.lingoskill.ui.base.LanguageSwitchActivity
import com.ralnedex.lingoskill.ui.base.adapter.ChooseLanguageAdapter

class LanguageCardClickListener(private val adapter: ChooseLanguageAdapter, private val layout: FrameLayout): View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        // The cast requires fl_frame to exist with a LanguageItem tag, otherwise the click throws
        // before anything is disabled.
        val languageItem = layout.findViewById<FrameLayout>(R.id.fl_frame)?.tag as LanguageItem

        layout.findViewById<ImageView>(R.id.iv_language_selected)?.isEnabled = false
        layout.findViewById<FrameLayout>(R.id.fl_frame)?.isEnabled = false

        layout.context.run {
            startActivity(LanguageSwitchActivity.createIntent(layout.context, languageItem))
        }
    }

}
