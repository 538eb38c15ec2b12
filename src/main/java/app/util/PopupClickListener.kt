/*
 * A click listener whose kind is fixed at construction; kinds 0 and 1, exposed as two shared
 * instances, both do nothing.
 */
package app.util

import android.view.View

class PopupClickListener(private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
            }
            1 -> {
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        val defaultListener = PopupClickListener(0)
        val secondListener = PopupClickListener(1)
    }
}
