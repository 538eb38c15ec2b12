/*
 * Flips the story translation setting on each click and keeps the switch showing the stored value.
 */
package app.speak.ui

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.speak.ui.SpeakIndexFragment

class StoryTransToggleListener(
        val fragment: SpeakIndexFragment<*, *, *>, val switchView: SwitchCompat) : View.OnClickListener {

    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        fragment.requireEnv().showStoryTrans = !fragment.requireEnv().showStoryTrans
        // Persists the changed field by name; the switch is then set from the stored flag, so the
        // two agree.
        fragment.requireEnv().updateEntry("showStoryTrans")
        switchView.isChecked = fragment.requireEnv().showStoryTrans
    }
}
