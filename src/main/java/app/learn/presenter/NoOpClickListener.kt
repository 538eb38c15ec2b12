/*
 * Click listener whose onClick body is empty, so clicks on its view have no effect.
 */
package app.learn.presenter

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
