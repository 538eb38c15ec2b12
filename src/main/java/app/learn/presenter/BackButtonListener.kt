/*
 * Goes back from the lesson index screen when a view animation ends, through
 * LessonIndexActivity.goBackDirectly on the fragment's activity. If both the back button and the
 * top unit-name text are still in the fragment's view cache, a finishing activity, or from API 17
 * on a destroyed one, stops the call. If either view is missing, those checks are skipped.
 */
package app.learn.presenter

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.learn.BaseLessonIndexFragment
import com.ralnedex.lingoskill.ui.learn.LessonIndexActivity
import com.ralnedex.lingoskill.widget.ApiLevelHelper

class BackButtonListener(private val fragment: BaseLessonIndexFragment) : androidx.core.view.ViewPropertyAnimatorListenerAdapter() {

    @SuppressLint("NewApi")
    override fun onAnimationEnd(v: View?) {
        // Once the animation is over, go back unless the activity is already finishing or destroyed
        if (fragment.getCachedView(R.id.back) as ImageButton? != null &&
                fragment.getCachedView(R.id.txt_unit_name_top) as TextView? != null) {
            if (!fragment.baseActivity!!.isFinishing) {
                // Activity.isDestroyed exists only from API 17, so the version check has to run
                // first; the NewApi suppression covers this call.
                if (ApiLevelHelper.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1) && fragment.baseActivity!!.isDestroyed) {
                    return
                }
                if (fragment.baseActivity != null) {
                    (fragment.baseActivity as LessonIndexActivity).goBackDirectly()
                }
            }
            return
        }
        // Reached only when one of the two views is missing, so a finishing activity is still sent
        // back here.
        if (fragment.baseActivity != null) {
            (fragment.baseActivity as LessonIndexActivity).goBackDirectly()
        }
    }
}
