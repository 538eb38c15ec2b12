/*
 * Ignores the emitted value and asks the word exam model's host to go back, the same as the
 * sentence exam's step.
 */
package app.learn.exam.view;

import com.ralnedex.lingoskill.ui.learn.exam_model.AbsWordExamModel02;

import io.reactivex.functions.Consumer;

public final class WordNextStepConsumer implements Consumer {
    public final AbsWordExamModel02 examModel;

    @Override
    public final void accept(Object obj) {
        this.examModel.host.goBack();
    }

    public WordNextStepConsumer(AbsWordExamModel02 examModel) {
        this.examModel = examModel;
    }
}
