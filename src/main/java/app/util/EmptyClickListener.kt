/*
 * A shared click listener whose handler ignores every click.
 */
package app.util

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
