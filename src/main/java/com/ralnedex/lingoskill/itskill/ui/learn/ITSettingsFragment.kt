/*
 * Settings screen that fills itself from the en_settting_preferences XML resource; its cleanup,
 * refresh and change hooks do nothing.
 */
package com.ralnedex.lingoskill.itskill.ui.learn

import android.preference.Preference

import cn.quavovia.R

import com.ralnedex.lingoskill.ui.base.BaseSettingFragment

class ITSettingsFragment : BaseSettingFragment() {

    override fun onDestroyCleanup() {

    }

    override fun addPreferences() {
        // Reuses the en_settting_preferences resource rather than a screen-specific file.
        addPreferencesFromResource(R.xml.en_settting_preferences)
    }

    override fun refreshSettings() {

    }

    override fun onSettingChanged(preference: Preference, newValue: Any?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
