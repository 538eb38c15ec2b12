package app.module.common.learn.ui.model;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel10;

/**
 * Ends the flight of a word card into a blank: the words take taps again, the blank is laid out
 * anew and the divider and answer state are brought up to date.
 */
public class WordMoveAnimatorListener extends ViewPropertyAnimatorListenerAdapter {
    private final AbsSentenceModel10 model;
    private final View blank;

    public WordMoveAnimatorListener(AbsSentenceModel10 model, View blank) {
        this.model = model;
        this.blank = blank;
    }

    @Override
    public void onAnimationEnd(View view) {
        if (model.mFlexBottom == null) return;
        model.setWordsClickable(true);
        blank.requestLayout();
        AbsSentenceModel10.updateViewLine(model);
    }
}
