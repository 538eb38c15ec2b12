package app.sentence.util

import android.view.View
import androidx.appcompat.widget.SwitchCompat

/**
 * The animation switch of the settings dialog: as the sound-effect switch beside it, flips the
 * stored value, saves it, then shows env's state on the switch.
 */
class ShowAnimSwitchListener(private val helper: SettingsDialogHelper, private val switchView: SwitchCompat) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        helper.env.showAnim = !helper.env.showAnim
        helper.env.updateEntry("showAnim")
        switchView.isChecked = helper.env.showAnim
    }
}
