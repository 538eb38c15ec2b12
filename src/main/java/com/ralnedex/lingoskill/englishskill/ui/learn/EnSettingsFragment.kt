/*
 * Builds the English settings screen by loading its preferences from an XML resource. The refresh,
 * change and cleanup hooks of the base fragment are left empty, so a changed setting triggers
 * nothing here.
 */
package com.ralnedex.lingoskill.englishskill.ui.learn

import android.preference.Preference
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.base.BaseSettingFragment

class EnSettingsFragment : BaseSettingFragment() {

    override fun addPreferences() {
        addPreferencesFromResource(R.xml.en_settting_preferences)
    }

    override fun refreshSettings() {
    }

    override fun onSettingChanged(preference: Preference, value: Any?) {
    }

    override fun onDestroyCleanup() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
