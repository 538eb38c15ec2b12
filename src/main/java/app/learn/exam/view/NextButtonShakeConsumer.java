/*
 * RxJava consumer that, on any emission, shakes the sentence model's next button sideways once
 * over 300ms, the same motion that HandNextButtonShakeConsumer gives the hand model's button.
 */
package app.learn.exam.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel01;

import app.base.BaseApplication;

public final class NextButtonShakeConsumer implements io.reactivex.functions.Consumer {
    public final AbsSentenceExamModel01 examModel;

    @Override
    public final void accept(Object obj) {
        AbsSentenceExamModel01 absSentenceExamModel01 = this.examModel;
        // 4dp in pixels
        int distance = (int) (BaseApplication.context.getResources().getDisplayMetrics().density * 4.0f + 0.5f);
        // The values are absolute, so the button first jumps to -distance whatever its current
        // translationX, then swings to +distance and settles at 0. At density 2.0, distance is
        // (int) 8.5 = 8.
        ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(absSentenceExamModel01.mBtnNext, "translationX", new float[]{(float) (-distance), (float) distance, 0.0f}).setDuration(300);
        // No repeat count is set, so the shake runs once.
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.start();
    }

    public NextButtonShakeConsumer(AbsSentenceExamModel01 absSentenceExamModel01) {
        this.examModel = absSentenceExamModel01;
    }
}
