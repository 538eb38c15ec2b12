/*
 * Click handler that stops any active recording and then makes the CharPicker prepare the tapped
 * character together with its list.
 */
package app.ui.listeners

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.`object`.ARChar

internal class CharClickListener(
  private val mode: Int,
  private val position: Int,
  private val charPicker: CharPicker,
  private val list: List<ARChar>
) : View.OnClickListener {

  @Instrumented
  override fun onClick(view: View) {
    when (mode) {
      0, 1 -> {
        VdsAgent.onClick(this, view)
        val recorder = charPicker.recordController
        if (recorder != null && recorder.isRecording) {
          recorder.stop()
        }
        // position must be a valid index into list; modes 0 and 1 take this same path.
        charPicker.prepare(list[position], list)
      }
      else -> throw NullPointerException()
    }
  }
}
