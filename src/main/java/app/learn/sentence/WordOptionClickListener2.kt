/*
 * Selection handler for WordChoiceModel options. It moves selectedView to the tapped view, and in
 * audio mode it may show the tapped word's label through host.showMessage. It then marks the view
 * selected and calls host.setCount(4).
 */
package app.learn.sentence

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication.AppSettings
import com.ralnedex.lingoskill.`object`.Word

class WordOptionClickListener2(private val owner: WordChoiceModel) : View.OnClickListener {
    @Instrumented
    override fun onClick(v: View) {
        VdsAgent.onClick(this, v)
        owner.run {
            selectedView?.let {
                setUnselected(it)
            }
            selectedView = v
            if (env.isAudioModel) {
                // Two language sources are checked: the current AppSettings keyLanguage (0, 1, 2,
                // 12, 13, 19 or 20) or env.keyLanguage (25 or 26). The message is shown only when
                // host.isLoaded is false.
                val languageMatches = when (AppSettings.current().keyLanguage) {
                    0, 1, 2, 13, 12, 19, 20 -> true
                    else -> false
                }
                if ((languageMatches || env.keyLanguage in arrayOf(25, 26)) && !host.isLoaded) {
                    // The tapped view's tag must be a Word, or the cast throws ClassCastException.
                    host.showMessage(getWordLabel(v.tag as Word))
                }
            }
            setSelected(v)
            host.setCount(4)
        }
    }
}
