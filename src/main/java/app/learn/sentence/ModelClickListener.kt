/*
 * Gives an AbsWordModel03 single selection: a click unselects the previously selected view, marks
 * the clicked view selected and calls the host's setCount with 4.
 */
package app.learn.sentence

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.ui.learn.test_model.AbsWordModel03

internal class ModelClickListener(private val model: AbsWordModel03) : View.OnClickListener {
  @Instrumented
  override fun onClick(view: View) {
    VdsAgent.onClick(this, view)
    model.selectedView?.let { model.setUnselected(it) }
    model.selectedView = view
    model.setSelected(view)
    model.host.setCount(4)
  }
}
