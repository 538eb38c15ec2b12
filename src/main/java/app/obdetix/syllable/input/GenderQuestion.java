/*
 * Grammatical-gender question over word cards: it offers the labels "n.f." and "n.m." as the two
 * choices and accepts an answer only when it equals the word's own part of speech.
 */
package app.obdetix.syllable.input;

import android.widget.TextView;

import cn.quavovia.R;

import com.ralnedex.lingoskill.object.Word;

import app.learn.presenter.exam.ExamView;
import app.learn.sentence.WordCardQuestion;
import app.util2.CommonUtils;

import java.util.List;

public class GenderQuestion extends WordCardQuestion {
    public GenderQuestion(ExamView examView, long cellIndex, List<Long> wordIds) {
        super(examView, cellIndex, wordIds);
    }

    @Override
    public List<String> createItemOptions() {
        return CommonUtils.newPairList("n.f.", "n.m.");
    }

    @Override
    public boolean checkAnswer(Word word, String answer) {
        String expected;
        // Any part of speech other than these two labels yields an expected value that neither
        // choice equals, so every answer is wrong for such a word; a null getPos throws.
        if (word.getPos().equals("n.f.")) {
            expected = "n.f.";
        } else {
            expected = word.getPos().equals("n.m.") ? "n.m." : "";
        }
        return expected.equals(answer);
    }

    @Override
    public void setTitle(TextView tv_title) {
        tv_title.setText(R.string.choose_the_correct_grammatical_gender);
    }
}
