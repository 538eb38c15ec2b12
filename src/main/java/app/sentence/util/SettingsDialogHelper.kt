/*
 * Binds the controls of a settings dialog to fields of `Env`. Each user change writes the field
 * and then persists it through `updateEntry` with the field's name. `dialogView` must be set
 * before `bindSettings` runs.
 */
package app.sentence.util

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import cn.quavovia.R
import com.ralnedex.lingoskill.unity.env.Env
import com.afollestad.materialdialogs.MaterialDialog

class SettingsDialogHelper(private val context: Context, val env: Env) {
    private lateinit var dialog: MaterialDialog
    /**
     * The first three sections use `!!` and throw while this is null. Only the speed section uses
     * `?.run` and is skipped silently.
     */
    private var dialogView: View? = null

    fun bindSettings() {
        dialogView!!.findViewById<SwitchCompat>(R.id.switch_sound_effect).also {
            it.setOnClickListener { _ ->
                env.allowSoundEffect = !env.allowSoundEffect
                env.updateEntry("allowSoundEffect")
                it.isChecked = env.allowSoundEffect
            }
            it.isChecked = env.allowSoundEffect
        }

        dialogView!!.findViewById<SwitchCompat>(R.id.switch_animation).also {
            // Handling of this switch is delegated to `ShowAnimSwitchListener`, which gets this
            // helper and the switch.
            it.setOnClickListener(ShowAnimSwitchListener(this, it))
            it.isChecked = env.showAnim
        }

        dialogView!!.findViewById<RadioGroup>(R.id.radio_group_theme).also { rg ->
            (rg.getChildAt(env.themeStyle)).also {
                if (it is RadioButton) it.isChecked = true
                else (it as FrameLayout).getChildAt(0).also { rb -> (rb as RadioButton).isChecked = true }
            }
            // Below Lollipop, the fourth option (index 3, night) and the moon icon are hidden.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                rg.getChildAt(3).visibility = View.GONE
                dialogView!!.findViewById<View>(R.id.iv_moon).visibility = View.GONE
            }
            // An unmatched id leaves `themeStyle` unchanged, but `updateEntry` is still called.
            rg.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb_white -> env.themeStyle = 0
                    R.id.rb_yellow -> env.themeStyle = 1
                    R.id.rb_green -> env.themeStyle = 2
                    R.id.rb_night -> env.themeStyle = 3
                }
                env.updateEntry("themeStyle")
            }
        }

        // `textSizeDel` (0 to 2) indexes the group directly, so every child here must itself be a
        // RadioButton.
        dialogView!!.findViewById<RadioGroup>(R.id.radio_group_text_size).also { rg ->
            (rg.getChildAt(env.textSizeDel)).also {
                (it as RadioButton).isChecked = true
            }
            rg.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb_size_small -> env.textSizeDel = 0
                    R.id.rb_size_middle -> env.textSizeDel = 1
                    R.id.rb_size_large -> env.textSizeDel = 2
                }
                env.updateEntry("textSizeDel")
            }
        }

        dialogView?.run {
            val tvSpeed = findViewById<TextView>(R.id.tv_speed)
            val ivRemoveSpeed = findViewById<ImageView>(R.id.iv_remove_speed)
            val ivPlusSpeed = findViewById<ImageView>(R.id.iv_plus_speed)

            // Shows the speed as a percentage, for example 100 becomes "100%".
            tvSpeed.text = StringBuilder()
                    .append(env.audioSpeed)
                    .append('\u0025')
                    .toString()

            ivPlusSpeed.setOnClickListener {
                // Speed moves in steps of 10 between 50 and 150. From 140 one tap gives 150, and
                // further taps are ignored.
                if (env.audioSpeed < 150) {
                    env.audioSpeed += 10
                    env.updateEntry("audioSpeed")
                    tvSpeed.text = "${env.audioSpeed}\u0025"
                }
            }

            ivRemoveSpeed.setOnClickListener {
                if (env.audioSpeed > 50) {
                    env.audioSpeed -= 10
                    env.updateEntry("audioSpeed")
                    tvSpeed.text = "${env.audioSpeed}\u0025"
                }
            }

        }

    }
}
