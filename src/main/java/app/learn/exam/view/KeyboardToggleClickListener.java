package app.learn.exam.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel01;

/**
 * Flips the stored isKeyboard setting and persists that entry, then asks the host's presenter to
 * rebuild the current question in the new input mode.
 */
public final class KeyboardToggleClickListener implements View.OnClickListener {
    public final AbsSentenceExamModel01 examModel;

    @Override
    public final void onClick(View view) {
        ExamItemView examItemView = this.examModel;
        VdsAgent.lambdaOnClick(view);
        LingoSkillApplication.AppSettings.getSettings().isKeyboard = !LingoSkillApplication.AppSettings.getSettings().isKeyboard;
        LingoSkillApplication.AppSettings.getSettings().updateEntry("isKeyboard");
        examItemView.host.getPresenter().showLoading();
    }

    public KeyboardToggleClickListener(AbsSentenceExamModel01 absSentenceExamModel01) {
        this.examModel = absSentenceExamModel01;
    }
}
