/*
 * On click, opens ArgentTestActivity from the owner fragment with the review items attached, so
 * the result returns to that fragment under request code 100.
 */
package app.review.callbacks

import android.content.Intent
import android.os.Parcelable
import android.view.View
import com.ralnedex.lingoskill.ui.review.ArgentTestActivity
import com.ralnedex.lingoskill.ui.review.ArgentTrainingFragment

class StartArgentTestClickListener(
        val ownerFragment: ArgentTrainingFragment,
        val reviewSps: List<Parcelable>) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = this@StartArgentTestClickListener.ownerFragment
        fragment.baseActivity!!.run {
            val intent = Intent(this, ArgentTestActivity::class.java).apply {
                // The list must really be an ArrayList, or this cast throws ClassCastException.
                putParcelableArrayListExtra("extra_array_list", this@StartArgentTestClickListener.reviewSps as ArrayList<Parcelable>)
            }
            fragment.startActivityForResult(intent, 100)
        }
    }
}
