package app.sentence.util

import android.view.View
import androidx.fragment.app.Fragment
import app.base.activity.BaseViewActivity
import com.ralnedex.lingoskill.R

/**
 * Ends a test-out: the answer flag on rootView shrinks away, then hostActivity shows fragment (the
 * finished or not-finished screen).
 */
class AnswerFlagAnimator {
    var hostActivity: BaseViewActivity? = null
    var rootView: View? = null
    var fragment: Fragment? = null

    fun showAnswer() {
        val activity = hostActivity ?: return
        val next = fragment ?: return
        val flag = rootView?.findViewById<View>(R.id.answer_flag_img)
        if (flag == null || flag.visibility != View.VISIBLE) {
            activity.showFragment(next)
            return
        }
        flag.animate().cancel()
        flag.animate().scaleX(0f).scaleY(0f).setDuration(300L).withEndAction {
            if (!activity.isDestroyed) activity.showFragment(next)
        }.start()
    }
}
