/*
 * Puts the observed count string in the text view, but a null, empty or "0" value shows the fixed
 * label 查看 instead.
 */
package app.util

import android.widget.TextView
import androidx.lifecycle.Observer

class CountTimeConsumer(private val countView: TextView) : Observer<String?> {

    override fun onChanged(t: String?) {
        if (t == null || t.isEmpty() || t == "0") {
            countView.text = "查看"
        } else {
            countView.text = t
        }
    }
}
