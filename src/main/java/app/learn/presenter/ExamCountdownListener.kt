/*
 * Drives the exam's opening countdown. Each repeat of the countdown animator lowers the number
 * shown in tv_time by one. At the end, it hides the countdown views, starts the background
 * animation, records the start time and slides view_frame linearly back to x=0 over TIME_SELECT
 * seconds. When that slide finishes and the exam is not finished, the fragment scrolls to the
 * presenter's level and total. Both callbacks return early once the exam is finished, the activity
 * is destroyed or the views are null.
 */
package app.learn.presenter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import com.ralnedex.lingoskill.ui.learn.BaseLessonExamFragment
import kotlinx.android.synthetic.main.fragment_lesson_exam.*

class ExamCountdownListener(
    private val fragment: BaseLessonExamFragment,
    private val TIME_SELECT: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        if (fragment.isFinished
                || fragment.baseActivity!!.isDestroyed
                || fragment.frame_time == null) {
            return
        }
        fragment.frame_time.visibility = View.GONE
        fragment.tv_title.visibility = View.GONE
        fragment.tv_btm_title.visibility = View.GONE
        fragment.exm_bg!!.startAnimation()
        fragment.startTime = System.currentTimeMillis()

        fragment.viewAnimator?.cancel()
        fragment.viewAnimator = null
        // The duration is in milliseconds, so a TIME_SELECT of 10 gives a 10000 ms slide.
        fragment.viewAnimator = ViewCompat.animate(fragment.view_frame!!)
                .translationX(0f)
                .setDuration(TIME_SELECT * 1000L)
                .setInterpolator(LinearInterpolator())
                .setUpdateListener(null)
                .setListener(object : ViewPropertyAnimatorListenerAdapter() {
                    override fun onAnimationEnd(view: View?) {
                        if (!fragment.isFinished) {
                            fragment.presenter?.run {
                                fragment.scrollTo(level, total)
                            }
                        }
                    }
                })
        fragment.viewAnimator!!.start()
        fragment.goBack()
    }

    override fun onAnimationRepeat(animation: Animator) {
        super.onAnimationRepeat(animation)
        if (fragment.isFinished
                || fragment.baseActivity!!.isDestroyed
                || fragment.tv_time == null) {
            return
        }
        // Parses the shown number and writes one less, so 3 becomes 2; text that is not an integer
        // throws NumberFormatException.
        fragment.tv_time!!.text = (fragment.tv_time!!.text.toString().toInt() - 1).toString()

    }
}
