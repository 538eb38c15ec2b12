/*
 * Runnable that asks the model to add its top lines, then rebinds every card in the top container
 * to the Word in its tag. It then requests layout for each card and for the container.
 */
package app.learn.exam.view;

import android.view.View;

import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel02;

public final class RefreshTopWordsRunnable implements Runnable {

    public final AbsSentenceExamModel02 model;

    public RefreshTopWordsRunnable(final AbsSentenceExamModel02 model) {
        this.model = model;
    }

    @Override
    public final void run() {
        model.addTopLines();
        for (int i = 0; i < model.mFlexTop.getChildCount(); i++) {
            final View view = model.mFlexTop.getChildAt(i);
            // Every top child must carry a Word tag, as AddWordCardConsumer sets. A tag of any
            // other type makes this cast throw.
            model.bindCard(view, (Word) view.getTag());
            view.requestLayout();
        }
        model.mFlexTop.requestLayout();
    }
}
