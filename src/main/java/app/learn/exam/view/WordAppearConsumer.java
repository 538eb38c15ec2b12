/*
 * On a timer tick, shrinks the card to half size and hides it. It then posts a
 * SentenceRevealRunnable that receives the model, the word list, the index, the three text views
 * and the card. Posting defers the reveal until after the current message, so the reset state is
 * applied first. This class only stores its arguments. SentenceRevealRunnable decides which word
 * is shown and how the texts are filled.
 */
package app.learn.exam.view;

import android.view.View;
import android.widget.TextView;

import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel02;

import java.util.List;

public final class WordAppearConsumer implements io.reactivex.functions.Consumer<Long> {

    public final List words;
    public final int index;
    public final AbsSentenceExamModel02 model;
    public final View card;
    public final TextView topText;
    public final TextView middleText;
    public final TextView bottomText;

    public WordAppearConsumer(final AbsSentenceExamModel02 model, final View card, final List words, final int index,
               final TextView topText, final TextView middleText, final TextView bottomText) {
        this.model = model;
        this.card = card;
        this.words = words;
        this.index = index;
        this.topText = topText;
        this.middleText = middleText;
        this.bottomText = bottomText;
    }

    @Override
    public final void accept(final Long t) {
        // These are the same start values AddWordCardConsumer uses, so both kinds of card appear
        // the same way.
        card.setScaleX(.5f);
        card.setScaleY(.5f);
        card.setAlpha(0);
        card.post(new SentenceRevealRunnable(model, words, index, topText, middleText, bottomText, card));
    }
}
