/*
 * Supplies the French settings screen to BaseSettingFragment by loading fr_settting_preferences;
 * the refresh, cleanup and change hooks are empty, so setting changes get no extra handling in
 * this class.
 */
package com.ralnedex.lingoskill.franchskill.ui.learn

import android.preference.Preference

import cn.quavovia.R

import com.ralnedex.lingoskill.ui.base.BaseSettingFragment

class FRSettingsFragment: BaseSettingFragment() {

    override fun addPreferences() {
        addPreferencesFromResource(R.xml.fr_settting_preferences)
    }

    override fun refreshSettings() {

    }

    override fun onDestroyCleanup() {

    }

    override fun onSettingChanged(preference: Preference, newValue: Any?) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
