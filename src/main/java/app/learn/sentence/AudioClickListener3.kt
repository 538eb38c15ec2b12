/*
 * On a click, notifies VdsAgent and then has the LessonFragment's host load its audioPath into the
 * ImageView this listener was constructed with.
 */
package app.learn.sentence

import android.view.View
import android.widget.ImageView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

class AudioClickListener3(private val presenter:LessonFragment, private val iv_audio:ImageView) : View.OnClickListener {
    @Instrumented
    override fun onClick(view: View?) {
        VdsAgent.onClick(this, view)
        presenter.host.loadImage(presenter.audioPath, iv_audio)
    }
}
