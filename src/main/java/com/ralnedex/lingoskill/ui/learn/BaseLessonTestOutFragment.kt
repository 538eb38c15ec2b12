/*
 * Runs a test-out lesson. When the test ends, it turns the presenter's round counts into a
 * percentage. That percentage picks a not-finished or a finished result fragment, shown through an
 * AnswerFlagAnimator over the root view. newInstance stores the lesson id, unit id and auto-next
 * flag as arguments, and showTestResult reads the unit id back from them. The menu icon is also
 * hidden, beyond what the base class does.
 */
package com.ralnedex.lingoskill.ui.learn

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.ralnedex.lingoskill.R
import app.sentence.util.AnswerFlagAnimator
import app.learn.presenter.exam.ExamPresenter

class BaseLessonTestOutFragment : BaseLessonTestFragment() {

    override fun showTestResult(flag: Boolean) {
        val unitId: Long = requireArguments().getLong("extra_long_2")
        // The callback and listeners are removed before the reset, so the player keeps no handlers
        // into this screen once the result shows.
        mAudioPlayer!!.callback = null
        mAudioPlayer!!.clearListener()
        resetPlayer()
        // E.g. round 3 of 10 totalRounds gives 1 - 0.3 = 0.7, so percent is 70; round 5 gives 50.
        val percentage: Float =
            1.0f - (presenter as ExamPresenter).round.toFloat() / (presenter as ExamPresenter).totalRounds
        val percent = (percentage * 100).toInt()
        // Below 60 shows the not-finished screen; exactly 60 and above fall through to the
        // finished one.
        if (percent < 60) {
            val hostActivity = baseActivity!!
            val frameViewer = AnswerFlagAnimator()
            frameViewer.hostActivity = hostActivity
            val hostView: View = rootView!!
            frameViewer.rootView = hostView
            val testLessonId: Long = lessonId
            val bundle = Bundle()
            bundle.putInt("extra_int", percent)
            // The result bundle puts the unit id under extra_long and the lesson id under
            // extra_long_2, the reverse of the keys newInstance uses.
            bundle.putLong("extra_long", unitId)
            bundle.putLong("extra_long_2", testLessonId)
            val lessonTestOutNotFinishFragment: Fragment = LessonTestOutNotFinishFragment()
            lessonTestOutNotFinishFragment.setArguments(bundle)
            frameViewer.fragment = lessonTestOutNotFinishFragment
            frameViewer.showAnswer()
            return
        }
        val hostActivity = baseActivity!!
        val answerFlagAnimator = AnswerFlagAnimator()
        answerFlagAnimator.hostActivity = hostActivity
        val hostView: View = rootView!!
        answerFlagAnimator.rootView = hostView
        val testLessonId: Long = lessonId
        val bundle = Bundle()
        bundle.putInt("extra_int", percent)
        bundle.putLong("extra_long", unitId)
        bundle.putLong("extra_long_2", testLessonId)
        val lessonTestOutFinishFragment: Fragment = LessonTestOutFinishFragment()
        lessonTestOutFinishFragment.setArguments(bundle)
        answerFlagAnimator.fragment = lessonTestOutFinishFragment
        answerFlagAnimator.showAnswer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun hideMenuIcon() {
        super.hideMenuIcon()
        val ivLessonTestMenu = requireView().findViewById(R.id.iv_lesson_test_menu) as ImageView
        ivLessonTestMenu.visibility = View.GONE
    }

    companion object {
        fun newInstance(
            lessonId: Long,
            autoNext: Boolean,
            unitId: Long
        ): BaseLessonTestOutFragment {
            val bundle = Bundle()
            bundle.putLong("extra_long", lessonId)
            bundle.putLong("extra_long_2", unitId)
            bundle.putBoolean("extra_boolean", autoNext)
            val baseLessonTestFragment = BaseLessonTestOutFragment()
            baseLessonTestFragment.setArguments(bundle)
            return baseLessonTestFragment
        }
    }
}
