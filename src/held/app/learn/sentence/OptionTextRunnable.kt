package app.learn.sentence

import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegateImpl

/**
 * Posted from setupAutoSize, so it runs after the 62 sp text size is set.
 */
class OptionTextRunnable(private val textView: TextView) : Runnable {
    override fun run() {
        AppCompatDelegateImpl.f.o0(textView, 5, 62, 1, 2)
    }
}
