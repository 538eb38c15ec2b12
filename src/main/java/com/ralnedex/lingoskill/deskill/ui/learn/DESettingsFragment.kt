package com.ralnedex.lingoskill.deskill.ui.learn

import android.preference.Preference

import cn.quavovia.R

import com.ralnedex.lingoskill.ui.base.BaseSettingFragment

/**
 * Uses the shared preference screen, as the PT, RU and IT settings do.
 */
class DESettingsFragment : BaseSettingFragment() {

    override fun addPreferences() {
        addPreferencesFromResource(R.xml.en_settting_preferences)
    }

    override fun refreshSettings() {
    }

    override fun onSettingChanged(preference: Preference, newValue: Any?) {
    }
}
