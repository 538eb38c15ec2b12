/*
 * Click handler that ignores which view was clicked and calls goBack on the host held by the given
 * sentence exam model.
 */
package app.learn.exam.view;

import android.view.View;

import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel01Hand;

public final class ExamCheckListener implements View.OnClickListener {

    public final AbsSentenceExamModel01Hand hand;

    public ExamCheckListener(final AbsSentenceExamModel01Hand hand) {
        this.hand = hand;
    }

    @Override
    public final void onClick(final View v) {
        hand.host.goBack();
    }
}
