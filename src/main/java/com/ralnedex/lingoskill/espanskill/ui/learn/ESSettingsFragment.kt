/*
 * Shows settings loaded from the es_settting_preferences XML resource; the change, refresh and
 * cleanup hooks are empty, so no setting change is handled here.
 */
package com.ralnedex.lingoskill.espanskill.ui.learn

import android.preference.Preference
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.base.BaseSettingFragment

class ESSettingsFragment : BaseSettingFragment() {
    override fun addPreferences() {
        addPreferencesFromResource(R.xml.es_settting_preferences)
    }

    override fun onSettingChanged(preference: Preference, newValue: Any?) {}

    override fun refreshSettings() {}

    override fun onDestroyCleanup() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
