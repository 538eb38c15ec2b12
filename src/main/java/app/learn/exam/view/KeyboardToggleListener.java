/*
 * Click handler that flips env.isKeyboard, saves it through updateEntry under the field's name,
 * then asks the host's presenter to show loading.
 */
package app.learn.exam.view;

import android.view.View;

import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel01Hand;

public final class KeyboardToggleListener implements View.OnClickListener {

    public final AbsSentenceExamModel01Hand hand;

    public KeyboardToggleListener(final AbsSentenceExamModel01Hand hand) {
        this.hand = hand;
    }

    @Override
    public final void onClick(final View v) {
        // The flip must come before updateEntry so that the new value is the one saved.
        hand.env.isKeyboard = !hand.env.isKeyboard;
        hand.env.updateEntry("isKeyboard");
        hand.host.getPresenter().showLoading();
    }
}
