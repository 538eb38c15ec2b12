/*
 * Advances the speak test when the post-answer delay fires. It shows another question while
 * questionIndex is still within selects, otherwise another sentence while currentPosition has not
 * reached sentences.size(), and otherwise finishes the current activity and opens the finish
 * screen, passing the fragment's extraInt under the key "extra_int".
 */
package speak.test;

import android.app.Activity;
import android.content.Intent;

import com.ralnedex.lingoskill.speak.model.QuestionModel;
import com.ralnedex.lingoskill.speak.ui.SpeakTestFinishActivity;
import com.ralnedex.lingoskill.speak.ui.SpeakTestFragment;

import io.reactivex.functions.Consumer;

import app.base.activity.BaseViewActivity;

public final class NextQuestionListener implements Consumer {
    public final QuestionModel questionModel;

    @Override
    public final void accept(Object tick) {
        QuestionModel questionModel = this.questionModel;
        SpeakTestFragment speakTestFragment = questionModel.fragment;
        // Same as questionIndex < selects.size(): with 3 selects, indexes 0 to 2 show a question
        // and 3 falls through to the sentence check.
        if (speakTestFragment.questionIndex <= speakTestFragment.selects.size() - 1) {
            speakTestFragment.showQuestion();
            return;
        }
        SpeakTestFragment speakTestFragment2 = questionModel.fragment;
        if (speakTestFragment2.currentPosition != speakTestFragment2.sentences.size()) {
            speakTestFragment2.showSentence();
            return;
        }
        Activity activity = speakTestFragment2.getBaseActivity();
        activity.finish();
        BaseViewActivity context = speakTestFragment2.getBaseActivity();
        int extraInt = speakTestFragment2.extraInt;
        Intent intent = new Intent(context, SpeakTestFinishActivity.class);
        intent.putExtra("extra_int", extraInt);
        speakTestFragment2.startActivity(intent);
    }

    public NextQuestionListener(QuestionModel questionModel) {
        this.questionModel = questionModel;
    }
}
