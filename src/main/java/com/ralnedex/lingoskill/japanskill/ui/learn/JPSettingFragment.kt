/*
 * Loads the Japanese preference screen and shows the stored jsDisPlay value in its list
 * preference. When the user picks a new value, it is written back into the app settings.
 */
package com.ralnedex.lingoskill.japanskill.ui.learn

import android.preference.ListPreference
import android.preference.Preference
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ui.base.BaseSettingFragment

/**
 * Japanese course settings: as KOSettingFragment, with the display mode stored in jsDisPlay.
 */
class JPSettingFragment : BaseSettingFragment() {

    var displayPreference: Preference? = null

    override fun addPreferences() {
        addPreferencesFromResource(R.xml.jp_settting_preferences)
    }

    /**
     * The cast assumes the preference under js_display_key is a ListPreference. The stored int
     * becomes its string value, so 1 selects the entry whose value is "1".
     */
    override fun refreshSettings() {
        displayPreference = findPreference(getString(R.string.js_display_key))
        (displayPreference as ListPreference).value = LingoSkillApplication.appSettings().jsDisPlay.toString()
        bindPreference(displayPreference!!)
    }

    override fun onSettingChanged(preference: Preference, stringValue: Any?) {
        if (preference is ListPreference) {
            val scale = stringValue!!.toString()
            // The summary becomes the label of the chosen value, or null when the value is not
            // among the list's values.
            val valueIndex = preference.findIndexOfValue(scale)
            preference.setSummary(if (valueIndex >= 0) preference.entries[valueIndex] else null)
            if (preference.key == getString(R.string.js_display_key)) {
                // toInt throws if the chosen value is not an integer string.
                LingoSkillApplication.appSettings().jsDisPlay = scale.toInt()
                LingoSkillApplication.appSettings().updateEntry("jsDisPlay")
            }
        }
    }
}
