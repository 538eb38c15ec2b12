/*
 * Handles the retry button by winding the fragment's counters back: currentPosition drops by one
 * and questionIndex returns to 0, the two values NextQuestionListener checks to choose what to
 * show next, and then the question frame is hidden.
 */
package speak.test;

import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.R;
import com.ralnedex.lingoskill.speak.model.QuestionModel;
import com.ralnedex.lingoskill.speak.ui.SpeakTestFragment;

import app.util2.CommonUtils;

public final class RetryClickListener implements View.OnClickListener {
    public final QuestionModel questionModel;

    @Override
    public final void onClick(View view) {
        QuestionModel questionModel = this.questionModel;
        VdsAgent.lambdaOnClick(view);
        SpeakTestFragment speakTestFragment = questionModel.fragment;
        // No lower bound is checked, so a currentPosition of 0 becomes -1.
        speakTestFragment.currentPosition--;
        speakTestFragment.questionIndex = 0;

        FrameLayout flQuestion = (FrameLayout) speakTestFragment._$_findCachedViewById(R.id.fl_question);
        // Hides the question frame.
        CommonUtils.setFrameVisibilityChecked(flQuestion, "fl_question", View.GONE, flQuestion, View.GONE);
    }

    public RetryClickListener(QuestionModel questionModel) {
        this.questionModel = questionModel;
    }
}
