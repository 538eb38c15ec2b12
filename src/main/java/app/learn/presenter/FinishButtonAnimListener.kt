/*
 * Runs when a view animation ends and reveals the finish fragment's bottom button row and score
 * info. It slides each of them to translationY 0 over 600 ms on a decelerating curve. It returns
 * early when the button row is not in the view cache.
 */
package app.learn.presenter

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import app.util2.CommonUtils
import com.ralnedex.lingoskill.R
import com.ralnedex.lingoskill.ui.learn.BaseLessonExamFinishFragment

internal class FinishButtonAnimListener(private val owner: BaseLessonExamFinishFragment): androidx.core.view.ViewPropertyAnimatorListenerAdapter() {

    override fun onAnimationEnd(view: View) {
        if (owner.findCachedViewById(R.id.ll_btm_btn_parent) as LinearLayout? == null) {
            return;
        }
        var llBtmBtnParent = (owner.findCachedViewById(R.id.ll_btm_btn_parent) as LinearLayout?)!!;
        // Skipped when already VISIBLE, so repeat calls do not restart the animations.
        if (llBtmBtnParent.visibility != View.VISIBLE) {
            var llBtmBtnParent1 = owner.findCachedViewById(R.id.ll_btm_btn_parent) as LinearLayout?;
            // Both rows are made visible before their slide starts so the motion is seen. The
            // later !! on the score info view throws if that view is absent.
            CommonUtils.setLinearVisibility(llBtmBtnParent1, View.VISIBLE, llBtmBtnParent1, View.VISIBLE);
            CommonUtils.setLinearVisibility(owner.findCachedViewById(R.id.ll_score_info) as LinearLayout?, View.VISIBLE
                    , owner.findCachedViewById(R.id.ll_score_info) as LinearLayout?, View.VISIBLE);
            var llBtmBtnParent2 = (owner.findCachedViewById(R.id.ll_btm_btn_parent) as LinearLayout?)!!;
            var animator = androidx.core.view.ViewCompat.animate(llBtmBtnParent2);
            // Moves each row from whatever offset it has back to its laid-out position, so a row
            // already at 0 does not move.
            animator.translationY(0.0f);
            animator.setDuration(600L);
            animator.setInterpolator(DecelerateInterpolator());
            animator.start();
            var llScoreInfo = (owner.findCachedViewById(R.id.ll_score_info) as LinearLayout?)!!;
            var animator2 = androidx.core.view.ViewCompat.animate(llScoreInfo);
            animator2.translationY(0.0f);
            animator2.setDuration(600L);
            animator2.setInterpolator(DecelerateInterpolator());
            animator2.start();
        }
    }
}
