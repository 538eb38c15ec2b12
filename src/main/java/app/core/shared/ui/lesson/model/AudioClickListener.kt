package app.core.shared.ui.lesson.model

import android.view.View

/**
 * Set on a question's parent layout: a tap anywhere on it acts as a tap on the audio icon.
 */
class AudioClickListener(private val audioView: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        audioView.performClick()
    }
}
