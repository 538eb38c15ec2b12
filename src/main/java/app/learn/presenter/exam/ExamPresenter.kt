/*
 * Declares what a BasePresenter2-based presenter must also offer. It saves and restores state
 * through an Android Bundle, controls recording, hides controls, and exposes a readiness flag, the
 * current and total rounds, and a string-to-int score map.
 */
package app.learn.presenter.exam

import android.os.Bundle
import android.widget.RelativeLayout
import app.ui.ListItem
import app.base.mvp.BasePresenter2
import java.util.HashMap

interface ExamPresenter : BasePresenter2 {
    fun restoreState(bundle: Bundle?)
    fun reset()
    fun setRoot(root: RelativeLayout)
    fun getRecorder(): ListItem?
    fun stopRecord()
    fun setRecording(record: Boolean)
    fun hideControls()
    val isReady: Boolean
    fun getScores(): HashMap<String, Int>
    fun saveState(outState: Bundle)
    val round: Int
    val totalRounds: Int
}
