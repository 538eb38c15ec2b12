/*
 * Settings screen that loads its preference entries from an XML resource and leaves change
 * handling, refresh and cleanup as empty overrides of the base settings fragment.
 */
package com.ralnedex.lingoskill.obdetix.ui.learn

import android.preference.Preference

import cn.quavovia.R

import com.ralnedex.lingoskill.ui.base.BaseSettingFragment

class RUSettingsFragment : BaseSettingFragment() {

    override fun addPreferences() {
        addPreferencesFromResource(R.xml.en_settting_preferences)

    }
    override fun onSettingChanged(preference: Preference, newValue: Any?) {
    }

    override fun refreshSettings() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroyCleanup() {}
}
