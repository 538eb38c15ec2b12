/*
 * Runs when the post-check timer fires: it ignores the emitted value and asks examModel.host to go
 * back.
 */
package app.learn.exam.view;

import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel02;

import io.reactivex.functions.Consumer;

public final class SentenceNextStepConsumer implements Consumer {
    public final AbsSentenceExamModel02 examModel;

    @Override
    public final void accept(Object obj) {
        this.examModel.host.goBack();
    }

    public SentenceNextStepConsumer(AbsSentenceExamModel02 examModel) {
        this.examModel = examModel;
    }
}
