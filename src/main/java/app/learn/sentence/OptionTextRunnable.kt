/*
 * Turns on uniform auto-sizing for a TextView, from 5 to 62 sp in 1 sp steps.
 */
package app.learn.sentence

import android.widget.TextView
import androidx.core.widget.TextViewCompat

class OptionTextRunnable(private val textView: TextView) : Runnable {
    override fun run() {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 5, 62, 1, 2)
    }
}
