/*
 * Click handler set on the item after the delayed reveal; it forwards any tap to mIvAudio by
 * calling that view's performClick.
 */
package app.syllable.lesson;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class AudioClickListener implements View.OnClickListener {
    public final AnswerAnimationListener listener;

    public AudioClickListener(AnswerAnimationListener answerAnimationListener) {
        this.listener = answerAnimationListener;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.lambdaOnClick(view);
        this.listener.model.mIvAudio.performClick();
    }
}
