package app.core.shared.ui.lesson.model

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import cn.quavovia.R
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment
import com.ralnedex.lingoskill.ui.learn.test_model.AbsWordModel09

/**
 * Ends a card's flight from the bottom area into a slot: once every slot holds a word the check button
 * is enabled (state 4), as the sentence test does when its blanks are filled; otherwise it stays off.
 */
class MoveToTopListener(private val model: AbsWordModel09, card: View, slot: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val top = model.mFlexTop ?: return
        val filled = (0 until top.childCount).all { top.getChildAt(it).getTag(R.id.tag_word) != null }
        (model.fragment as BaseLessonTestFragment).setCheckState(if (filled) 4 else 0)
    }
}
