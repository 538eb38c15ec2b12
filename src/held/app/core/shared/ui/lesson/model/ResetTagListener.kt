package app.core.shared.ui.lesson.model

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment
import com.ralnedex.lingoskill.ui.learn.test_model.AbsWordModel09

/**
 * Ends a card's return from a slot to the bottom area: the slot is empty again, so the check button is off.
 */
class ResetTagListener(private val model: AbsWordModel09, card: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        (model.fragment as BaseLessonTestFragment).setCheckState(0)
    }
}
