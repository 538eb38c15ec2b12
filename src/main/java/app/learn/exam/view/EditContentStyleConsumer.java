/*
 * RxJava consumer that ignores the emitted value and resets the look of the answer text field: a
 * grey underline drawable on the bottom edge and primary black text.
 */
package app.learn.exam.view;

import cn.quavovia.R;

import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel01;

public final class EditContentStyleConsumer implements io.reactivex.functions.Consumer {
    public final AbsSentenceExamModel01 examModel;

    @Override
    public final void accept(Object obj) {
        AbsSentenceExamModel01 absSentenceExamModel01 = this.examModel;
        // When the model has no text field, the emission is simply dropped.
        if (absSentenceExamModel01.mEditContent != null) {
            // The start, top and end drawables are passed as null, so any drawables set earlier on
            // those sides are removed.
            absSentenceExamModel01.mEditContent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, androidx.core.content.ContextCompat.getDrawable(absSentenceExamModel01.context, R.drawable.line_grey));
            absSentenceExamModel01.mEditContent.setTextColor(absSentenceExamModel01.context.getResources().getColor(R.color.primary_black));
        }
    }

    public EditContentStyleConsumer(AbsSentenceExamModel01 absSentenceExamModel01) {
        this.examModel = absSentenceExamModel01;
    }
}
