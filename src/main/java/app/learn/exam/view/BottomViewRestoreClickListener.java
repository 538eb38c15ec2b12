/*
 * Handles a tap on a top-row slot that holds a bottom card: it unlinks the two and slides the card
 * back to its resting place in the bottom row. It undoes what WordCardClickListener sets up, using
 * the same bottom_view and tag_word view tags.
 */
package app.learn.exam.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsWordExamModel02;

public final class BottomViewRestoreClickListener implements View.OnClickListener {
    public final AbsWordExamModel02 examModel;
    public final View view;

    @Override
    public final void onClick(View it) {
        AbsWordExamModel02 absWordExamModel02 = this.examModel;
        View view = this.view;
        VdsAgent.lambdaOnClick(it);
        View bottomView = (View) view.getTag(R.id.bottom_view);
        // A slot with no bottom_view tag is empty, so tapping it does nothing.
        if (bottomView != null) {
            // Both tags are cleared before the animation starts, so a card tapped during the slide
            // can already claim this slot.
            view.setTag(R.id.bottom_view, null);
            view.setTag(R.id.tag_word, null);
            // move the card back to its original place
            ObjectAnimator translateX = ObjectAnimator.ofFloat(bottomView, "translationX", new float[]{0.0f});
            ObjectAnimator translateY = ObjectAnimator.ofFloat(bottomView, "translationY", new float[]{0.0f});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(translateX).with(translateY);
            animatorSet.setDuration(200);
            animatorSet.addListener(new WordFadeAnimListener(absWordExamModel02, bottomView));
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.start();
            // This runs right after start, so the check button is already disabled while the card
            // is still moving.
            absWordExamModel02.disableCheckButton();
        }
    }

    public BottomViewRestoreClickListener(AbsWordExamModel02 absWordExamModel02, View view) {
        this.examModel = absWordExamModel02;
        this.view = view;
    }
}
