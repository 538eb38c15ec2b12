package app.util

import android.view.View

/**
 * Does nothing on click. Attaching it makes a view consume taps.
 */
object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
