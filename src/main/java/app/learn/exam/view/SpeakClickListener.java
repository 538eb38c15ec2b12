/*
 * On a tap, reports the click to VdsAgent and passes the exam model's title to the host's
 * showMessage; nothing in the model changes.
 */
package app.learn.exam.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel01;

public final class SpeakClickListener implements View.OnClickListener {
    public final AbsSentenceExamModel01 examModel;

    @Override
    public final void onClick(View view) {
        VdsAgent.lambdaOnClick(view);
        this.examModel.host.showMessage(this.examModel.getTitle());
    }

    public SpeakClickListener(AbsSentenceExamModel01 absSentenceExamModel01) {
        this.examModel = absSentenceExamModel01;
    }
}
