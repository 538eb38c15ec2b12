/*
 * When a fade animation ends, re-enables the given view. If at least one top card lacks a
 * bottom_view tag, every bottom card still resting in place gets the normal text colours back.
 * WordFlipAnimListener applies the opposite greyed colours when all top slots are filled.
 */
package app.learn.exam.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.util2.CommonUtils;

import cn.quavovia.R;

import com.ralnedex.lingoskill.ui.learn.exam_model.AbsWordExamModel02;

public class WordFadeAnimListener extends AnimatorListenerAdapter {

    public final AbsWordExamModel02 model;
    public final View enabledView;

    public WordFadeAnimListener(final AbsWordExamModel02 model, final View enabledView) {
        this.model = model;
        this.enabledView = enabledView;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        enabledView.setEnabled(true);
        // flag ends true if any top child lacks the bottom_view tag. For example, three top cards
        // with tags on only two gives true. The loop doesn't stop early, but the result is the
        // same.
        boolean flag = false;
        for (int i = 0; i < model.mFlexTop.getChildCount(); i++) {
            if (model.mFlexTop.getChildAt(i).getTag(R.id.bottom_view) == null) {
                flag = true;
            }
        }
        if (flag) {
            for (int i = 0; i < model.mFlexBottom.getChildCount(); i++) {
                final View child = model.mFlexBottom.getChildAt(i);
                // A translation Y of exactly 0 marks a bottom card that hasn't moved. Moved cards
                // keep their current colours.
                if (((CardView) child.findViewById(R.id.card_item)).getTranslationY() == 0) {
                    // One colour comes from second_black through CommonUtils and the other from
                    // primary_black through getResources. What each one colours is up to
                    // setCardTextColors.
                    model.setCardTextColors(
                            child,
                            CommonUtils.getColorRes(model.context, "context", R.color.second_black),
                            model.context.getResources().getColor(R.color.primary_black)
                    );
                }
            }
        }
    }
}
