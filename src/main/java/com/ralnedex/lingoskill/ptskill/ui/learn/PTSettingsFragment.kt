/*
 * Builds the settings screen from an XML preference resource; every other hook is empty, so
 * changes, refreshes and cleanup add nothing beyond BaseSettingFragment.
 */
package com.ralnedex.lingoskill.ptskill.ui.learn

import android.preference.Preference

import cn.quavovia.R
import com.ralnedex.lingoskill.ui.base.BaseSettingFragment

class PTSettingsFragment : BaseSettingFragment() {
    override fun addPreferences() {
        addPreferencesFromResource(R.xml.en_settting_preferences)
    }

    override fun onDestroyCleanup() {
    }

    override fun refreshSettings() {
    }

    override fun onSettingChanged(preference: Preference, newValue: Any?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
