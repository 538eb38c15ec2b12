/*
 * Sets the owner fragment's iv_dots image to VISIBLE when state is true and to GONE otherwise;
 * nothing happens if the fragment has no view or that id is not an ImageView.
 */
package app.ui.callback

import android.view.View
import android.widget.ImageView
import com.ralnedex.lingoskill.R

class DotsVisibilityRunnable(private val owner: TicketListCallback, private val state: Boolean) : Runnable {

      override fun run() {
            if (state) {
                  (owner.fragment.view?.findViewById<View>(R.id.iv_dots) as? ImageView)?.visibility = View.VISIBLE
            } else {
                  (owner.fragment.view?.findViewById<View>(R.id.iv_dots) as? ImageView)?.visibility = View.GONE
            }
      }
}
