/*
 * Observer that shows or hides two icons on the membership screen from a Boolean value: true hides
 * both, false shows both. A non-Boolean value throws ClassCastException at the cast.
 */
package app.ui.callback

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.base.MembershipActivity

class MembershipProUiObserver<T>(val activity: MembershipActivity) : Observer<T> {
    override fun onChanged(t: T) {
        if (t as Boolean) {
            activity.findViewById<ImageView>(R.id.iv_pro_sync_progress).visibility = View.GONE
            activity.findViewById<ImageView>(R.id.iv_pro_offline_learn).visibility = View.GONE
        } else {
            activity.findViewById<ImageView>(R.id.iv_pro_sync_progress).visibility = View.VISIBLE
            activity.findViewById<ImageView>(R.id.iv_pro_offline_learn).visibility = View.VISIBLE
        }
    }

}
