/*
 * Shows the correct word in one slot of a word exam. examModel.bindWordText fills the three text
 * views from answerWords[position], the views are coloured green, and rootView animates back to
 * full scale and opacity over 300 ms.
 */
package app.learn.exam.view;

import android.view.View;
import android.widget.TextView;

import cn.quavovia.R;

import com.ralnedex.lingoskill.ui.learn.exam_model.AbsWordExamModel02;

import app.util2.CommonUtils;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewCompat;

public final class WordRevealRunnable implements Runnable {
    public final AbsWordExamModel02 examModel;
    public final int position;
    public final View rootView;
    public final TextView topText;
    public final TextView middleText;
    public final TextView bottomText;

    @Override
    public final void run() {
        // position must be a valid index into examModel.answerWords; the list is read when the
        // runnable runs, not at construction, so later changes to it show up.
        this.examModel.bindWordText(this.examModel.answerWords.get(this.position), this.topText, this.middleText, this.bottomText);
        CommonUtils.setTextColorRes(this.examModel.context, "context", R.color.color_43CC93, this.middleText);
        CommonUtils.setTextColorRes(this.examModel.context, "context", R.color.color_43CC93, this.topText);
        // Same green as the other two views, read straight from the resources.
        this.bottomText.setTextColor(this.examModel.context.getResources().getColor(R.color.color_43CC93));
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(this.rootView);
        animator.scaleX(1.0f);
        animator.scaleY(1.0f);
        animator.alpha(1.0f);
        animator.setDuration(300);
    }

    public WordRevealRunnable(AbsWordExamModel02 examModel, int position, TextView topText, TextView middleText, TextView bottomText, View rootView) {
        this.examModel = examModel;
        this.position = position;
        this.topText = topText;
        this.middleText = middleText;
        this.bottomText = bottomText;
        this.rootView = rootView;
    }
}
