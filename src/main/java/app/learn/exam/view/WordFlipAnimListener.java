/*
 * When a flip animation ends, disables one view and enables another, then checks whether every top
 * card carries a tag_word tag. If they all do, the check button is enabled, turned white and given
 * a CheckClickListener. Every unmoved bottom card is then greyed with divider_line_color. The
 * disabled view is reset to second_black and primary_black last.
 */
package app.learn.exam.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.util2.CommonUtils;

import cn.quavovia.R;

import com.ralnedex.lingoskill.ui.learn.exam_model.AbsWordExamModel02;

public class WordFlipAnimListener extends AnimatorListenerAdapter {

    public final AbsWordExamModel02 model;
    public final View disabledView;
    public final View enabledView;

    public WordFlipAnimListener(final AbsWordExamModel02 model, final View disabledView, final View enabledView) {
        this.model = model;
        this.disabledView = disabledView;
        this.enabledView = enabledView;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        disabledView.setEnabled(false);
        enabledView.setEnabled(true);
        // Starting at true means an empty top container counts as complete: zero children leave
        // flag true and enable checking.
        boolean flag = true;
        for (int i = 0; i < model.mFlexTop.getChildCount(); i++) {
            final View child = model.mFlexTop.getChildAt(i);
            if (child.getTag(R.id.tag_word) == null) {
                flag = false;
            }
        }
        if (flag) {
            // Allow to check
            model.mCheckButton.setEnabled(true);
            model.mCheckButton.setTextColor(model.context.getResources().getColor(R.color.white));
            model.mCheckButton.setOnClickListener(new CheckClickListener(model));
            for (int i = 0; i < model.mFlexBottom.getChildCount(); i++) {
                final View child = model.mFlexBottom.getChildAt(i);
                // Only bottom cards whose translation Y is exactly 0 are greyed. Cards that have
                // moved keep their colours.
                if (((CardView) child.findViewById(R.id.card_item)).getTranslationY() == 0) {
                    model.setCardTextColors(
                            child,
                            CommonUtils.getColorRes(model.context, "context", R.color.divider_line_color),
                            model.context.getResources().getColor(R.color.divider_line_color)
                    );
                }
            }
        }
        // This runs after the grey loop. If disabledView is one of the unmoved bottom cards, it
        // ends up with the normal colours, not grey.
        model.setCardTextColors(
                disabledView,
                CommonUtils.getColorRes(model.context, "context", R.color.second_black),
                model.context.getResources().getColor(R.color.primary_black)
        );
    }
}
