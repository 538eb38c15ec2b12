/*
 * Keeps the Korean display preference screen in step with the stored app setting. refreshSettings
 * copies the stored koDisPlay value into the list preference and binds it. onSettingChanged writes
 * a chosen value back, sets the summary to the matching entry and saves it under the name
 * "koDisPlay".
 */
package com.ralnedex.lingoskill.koreanskill.ui.learn

import android.preference.ListPreference
import android.preference.Preference
import cn.quavovia.R
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.ui.base.BaseSettingFragment

class KOSettingFragment : BaseSettingFragment() {

    var displayPreference: Preference? = null

    override fun addPreferences() {
        addPreferencesFromResource(R.xml.ko_settting_preferences)
    }

    override fun refreshSettings() {
        displayPreference = findPreference(getString(R.string.ko_display_key))
        (displayPreference as ListPreference).value = LingoSkillApplication.appSettings().koDisPlay.toString()
        bindPreference(displayPreference!!)
    }

    override fun onSettingChanged(preference: Preference, stringValue: Any?) {
        if (preference is ListPreference) {
            val scale = stringValue!!.toString()
            // List values must parse as integers, for example "1" gives index 1, which is stored
            // as koDisPlay.
            val index = scale.toInt()

            val valueIndex = preference.findIndexOfValue(scale)

            // A value that is not in the list gives index -1, which clears the summary.
            preference.setSummary(
                    if (valueIndex >= 0) preference.entries[valueIndex] else null)

            if (preference.key == getString(R.string.ko_display_key)) {
                LingoSkillApplication.appSettings().koDisPlay = index
                LingoSkillApplication.appSettings().updateEntry("koDisPlay")
            }
        }
    }

    override fun onDestroyCleanup() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
