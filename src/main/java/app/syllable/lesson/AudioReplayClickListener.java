/*
 * Click handler set on the item after the immediate reveal; like AudioClickListener, it forwards
 * the tap to mIvAudio through performClick.
 */
package app.syllable.lesson;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class AudioReplayClickListener implements View.OnClickListener {
    public final AnswerAnimationListener listener;

    public AudioReplayClickListener(AnswerAnimationListener answerAnimationListener) {
        this.listener = answerAnimationListener;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.lambdaOnClick(view);
        this.listener.model.mIvAudio.performClick();
    }
}
