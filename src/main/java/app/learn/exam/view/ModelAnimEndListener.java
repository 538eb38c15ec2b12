/*
 * Animator listener whose constructor ignores the given model and whose onAnimationEnd does
 * nothing. Attaching it changes nothing beyond the adapter's empty defaults.
 */
package app.learn.exam.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel01;

public class ModelAnimEndListener extends AnimatorListenerAdapter {
    public ModelAnimEndListener(final AbsSentenceExamModel01 model) {
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
    }
}
