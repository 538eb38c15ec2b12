/*
 * RxJava consumer that, on any emission, shakes the hand model's next button sideways once over
 * 300ms.
 */
package app.learn.exam.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel01Hand;

import app.base.BaseApplication;

public final class HandNextButtonShakeConsumer implements io.reactivex.functions.Consumer {
    public final AbsSentenceExamModel01Hand examModel;

    @Override
    public final void accept(Object obj) {
        AbsSentenceExamModel01Hand absSentenceExamModel01Hand = this.examModel;
        // 4dp in pixels
        int distance = (int) (BaseApplication.context.getResources().getDisplayMetrics().density * 4.0f + 0.5f);
        // The values are absolute: the button jumps to -distance, swings to +distance and ends at
        // 0, so any earlier translationX is lost. At density 3.0, distance is (int) 12.5 = 12,
        // which gives -12, 12, 0.
        ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(absSentenceExamModel01Hand.mBtnNext, "translationX", new float[]{(float) (-distance), (float) distance, 0.0f}).setDuration(300);
        // No repeat count is set, so the shake runs once.
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.start();
    }

    public HandNextButtonShakeConsumer(AbsSentenceExamModel01Hand absSentenceExamModel01Hand) {
        this.examModel = absSentenceExamModel01Hand;
    }
}
