/*
 * Click listener that finishes the given FlashCardFinish activity, whichever view was clicked.
 */
package app.review.callbacks

import android.view.View
import com.ralnedex.lingoskill.ui.review.FlashCardFinish

class FinishOnClickListener(val finishActivity: FlashCardFinish) : View.OnClickListener {
    override fun onClick(v: View?) {
        finishActivity.finish()
    }
}
