package app.learn.exam.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel01;

/**
 * Keeps the confirm button and the hint in step with the typed text after every edit.
 */
public final class EditContentWatcher implements TextWatcher {
    public final AbsSentenceExamModel01 examModel;

    public EditContentWatcher(AbsSentenceExamModel01 absSentenceExamModel01) {
        this.examModel = absSentenceExamModel01;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.examModel.updateConfirmButton();
        this.examModel.refreshHint();
    }
}
