/*
 * On tap, restarts the stroke-writing animation of the LearnCardItem that owns the adapter, then
 * plays that item's audio.
 */
package app.syllable.learn.card;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class HwAnimClickListener implements View.OnClickListener {
    public final LearnCardItem.CardAdapter presenterOwner;

    public HwAnimClickListener(LearnCardItem.CardAdapter presenterOwner) {
        this.presenterOwner = presenterOwner;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.lambdaOnClick(view);
        LearnCardItem hwPresenter = this.presenterOwner.outer;
        // The animation is stopped before it is started, so each tap begins a fresh run.
        hwPresenter.strokesView.stopHwAnim();
        hwPresenter.strokesView.startHwAnim();
        hwPresenter.playAudio();
    }
}
