/*
 * Opens LanguageSwitchActivity for a language item chosen by the current keyLanguage. Each listed
 * key builds a LanguageItem from three parts: its own fixed id, a name made from a language string
 * resource plus a fixed suffix, and a final argument of 2 or 3. An unlisted key does nothing.
 */
package app.learn.banner

import android.view.View
import cn.quavovia.R
import app.util2.CommonUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.`object`.LanguageItem
import com.ralnedex.lingoskill.ui.base.LanguageSwitchActivity
import com.ralnedex.lingoskill.ui.learn.adapter.BaseLearnUnitAdapter

class LanguageUpgradeClickListener(val adapter: BaseLearnUnitAdapter) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View) {
        // VdsAgent gets the click before the switch, even when the key matches no case.
        VdsAgent.onClick(this, view)
        val mContext = adapter.mContext
        // Worked case: keyLanguage 3 gives LanguageItem(18, English name with the first suffix,
        // 2). The ids follow no fixed offset from the keys (1→12, 2→13, 3→18, 4→14), so a new
        // language needs its own branch.
        when (LingoSkillApplication.env().keyLanguage) {
            1 -> mContext.startActivity(LanguageSwitchActivity.createIntent(mContext,
                LanguageItem(12, CommonUtils.appendResString(mContext, R.string.japanese, StringBuilder(), "进阶"), 2)))
            2 -> mContext.startActivity(LanguageSwitchActivity.createIntent(mContext,
                LanguageItem(13, CommonUtils.appendResString(mContext, R.string.korean, StringBuilder(), "进阶"), 2)))
            3 -> mContext.startActivity(LanguageSwitchActivity.createIntent(mContext,
                LanguageItem(18, CommonUtils.appendResString(mContext, R.string.english, StringBuilder(), "进阶"), 2)))
            4 -> mContext.startActivity(LanguageSwitchActivity.createIntent(mContext,
                LanguageItem(14, CommonUtils.appendResString(mContext, R.string.spanish, StringBuilder(), "进阶"), 2)))
            5 -> mContext.startActivity(LanguageSwitchActivity.createIntent(mContext,
                LanguageItem(15, CommonUtils.appendResString(mContext, R.string.french, StringBuilder(), "进阶"), 2)))
            6 -> mContext.startActivity(LanguageSwitchActivity.createIntent(mContext,
                LanguageItem(16, CommonUtils.appendResString(mContext, R.string.german, StringBuilder(), "进阶"), 2)))
            // Keys 13 and 12 are the only ones that use the second suffix and 3. They reuse the
            // Korean and Japanese strings that keys 2 and 1 use.
            13 -> mContext.startActivity(LanguageSwitchActivity.createIntent(mContext,
                LanguageItem(20, CommonUtils.appendResString(mContext, R.string.korean, StringBuilder(), "提升"), 3)))
            12 -> mContext.startActivity(LanguageSwitchActivity.createIntent(mContext,
                LanguageItem(19, CommonUtils.appendResString(mContext, R.string.japanese, StringBuilder(), "提升"), 3)))
            8 -> mContext.startActivity(LanguageSwitchActivity.createIntent(mContext,
                LanguageItem(17, CommonUtils.appendResString(mContext, R.string.portuguese, StringBuilder(), "进阶"), 2)))
            25 -> mContext.startActivity(LanguageSwitchActivity.createIntent(mContext,
                LanguageItem(26, CommonUtils.appendResString(mContext, R.string.arabic, StringBuilder(), "进阶"), 2)))
            21 -> mContext.startActivity(LanguageSwitchActivity.createIntent(mContext,
                LanguageItem(22, CommonUtils.appendResString(mContext, R.string.russian, StringBuilder(), "进阶"), 2)))
            23 -> mContext.startActivity(LanguageSwitchActivity.createIntent(mContext,
                LanguageItem(24, CommonUtils.appendResString(mContext, R.string.italian, StringBuilder(), "进阶"), 2)))
        }
    }
}
