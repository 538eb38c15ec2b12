/*
 * Rx error consumer that resets the progress bar and its label to zero whenever loading progress
 * fails.
 */
package app.videocourse.listener

import android.widget.ProgressBar
import android.widget.TextView
import io.reactivex.functions.Consumer

class ProgressErrorHandler(
    private val progressBar: ProgressBar,
    private val progressText: TextView
) : Consumer<Any> {
    override fun accept(o: Any) {
        val throwable = o as Throwable
        progressBar.progress = 0
        progressText.text = "0%"
    }

}
