/*
 * Shows the correct word in one answer slot. SentenceLayoutUtil writes words[position] into the
 * slot's three text views, the views are coloured green, and rootView animates back to full scale
 * and opacity over 300 ms. Every input is fixed at construction, so the runnable can be posted and
 * run later.
 */
package app.learn.exam.view;

import android.view.View;
import android.widget.TextView;

import cn.quavovia.R;

import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel02;
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil;

import java.util.List;

import app.util2.CommonUtils;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewCompat;

public final class SentenceRevealRunnable implements Runnable {
    public final AbsSentenceExamModel02 examModel;
    public final List words;
    public final int position;
    public final View rootView;
    public final TextView topText;
    public final TextView middleText;
    public final TextView bottomText;

    @Override
    public final void run() {
        // position must be a valid index into words, or get throws IndexOutOfBoundsException; the
        // two flags are passed to setElemText as they stand.
        SentenceLayoutUtil.INSTANCE.setElemText((Word) this.words.get(this.position), this.topText, this.middleText, this.bottomText, false, true);
        CommonUtils.setTextColorRes(this.examModel.context, "context", R.color.color_43CC93, this.topText);
        CommonUtils.setTextColorRes(this.examModel.context, "context", R.color.color_43CC93, this.middleText);
        // The bottom text gets the same green, read straight from the resources instead of through
        // CommonUtils.
        this.bottomText.setTextColor(this.examModel.context.getResources().getColor(R.color.color_43CC93));
        // Scale and alpha both end at 1.0, so the slot finishes at normal size and fully opaque,
        // whatever state it started in.
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(this.rootView);
        animator.scaleX(1.0f);
        animator.scaleY(1.0f);
        animator.alpha(1.0f);
        animator.setDuration(300);
    }

    public SentenceRevealRunnable(AbsSentenceExamModel02 examModel, List words, int position, TextView topText, TextView middleText, TextView bottomText, View rootView) {
        this.examModel = examModel;
        this.words = words;
        this.position = position;
        this.topText = topText;
        this.middleText = middleText;
        this.bottomText = bottomText;
        this.rootView = rootView;
    }
}
