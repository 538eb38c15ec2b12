package com.ralnedex.lingoskill.ui.review

import android.app.Activity
import android.os.Bundle
import android.preference.ListPreference
import android.preference.PreferenceFragment
import cn.quavovia.R
import com.ralnedex.lingoskill.unity.env.Env

/**
 * Flash card settings: when the card audio plays (Env.flashCardIsPlayModel: 0 never, 1 when the
 * card shows, 2 when the answer shows). A change is saved at once and the host activity answers
 * RESULT_OK, so the flash card screen redraws its card.
 */
class BaseFlashCardSettingFragment : PreferenceFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = activity
        val screen = preferenceManager.createPreferenceScreen(context)
        val audioModel = ListPreference(context)
        audioModel.key = getString(R.string.flash_card_audio_model_key)
        audioModel.title = getString(R.string.flash_card_audio_model)
        audioModel.dialogTitle = audioModel.title
        audioModel.setEntries(R.array.flash_card_audio_model_entries)
        audioModel.setEntryValues(R.array.flash_card_audio_model_values)
        audioModel.isPersistent = false
        audioModel.value = Env.getEnv().flashCardIsPlayModel.toString()
        audioModel.summary = audioModel.entry
        audioModel.setOnPreferenceChangeListener { preference, value ->
            val env = Env.getEnv()
            env.flashCardIsPlayModel = value.toString().toInt()
            env.updateEntry("flashCardIsPlayModel")
            val list = preference as ListPreference
            list.summary = list.entries[list.findIndexOfValue(value.toString())]
            activity?.setResult(Activity.RESULT_OK)
            true
        }
        screen.addPreference(audioModel)
        preferenceScreen = screen
    }
}
