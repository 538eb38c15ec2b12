/*
 * Rx consumer that shows a lesson's watch progress as a bar value and a percentage label; a
 * finished lesson always shows 100.
 */
package app.videocourse.listener

import android.widget.ProgressBar
import android.widget.TextView
import com.ralnedex.lingoskill.`object`.VideoLessonProgress
import io.reactivex.functions.Consumer

class ProgressBarUpdater(
    private val progressBar: ProgressBar,
    private val progressText: TextView
) : Consumer<Any> {
    override fun accept(o: Any) {
        val progress = o as VideoLessonProgress
        // progress is taken as a fraction and truncated, not rounded: 0.379 becomes 37.
        val percentInt = if (progress.hasFinished) {
            100
        } else {
            (progress.progress * 100).toInt()
        }
        progressBar.progress = percentInt
        progressText.text = "$percentInt%"
    }

}
