package app.kefu.support

import android.view.View
import android.widget.ImageView
import com.ralnedex.lingoskill.R

class DotsVisibilityRunnable(private val owner: TicketCheckCallback, private val hasUnread: Boolean) : Runnable {

    override fun run() {
        if (hasUnread) {
            owner.activity.findViewById<ImageView>(R.id.iv_dots)?.visibility = View.VISIBLE
        } else {
            owner.activity.findViewById<ImageView>(R.id.iv_dots)?.visibility = View.GONE
        }
    }
}
