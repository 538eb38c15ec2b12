/*
 * Handles a tap on the learning card's stroke view. It stops the current stroke-order animation,
 * starts it again and plays the character audio through the card model that the enclosing adapter
 * points to.
 */
package app.syllable.lesson;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class CardAdapterClickListener implements View.OnClickListener {
    public final SyllableCardLearnModel.CardAdapter adapter;

    public CardAdapterClickListener(SyllableCardLearnModel.CardAdapter cardAdapter) {
        this.adapter = cardAdapter;
    }

    @Override
    public final void onClick(View view) {
        SyllableCardLearnModel.CardAdapter cardAdapter = this.adapter;
        VdsAgent.lambdaOnClick(view);
        cardAdapter.model.strokesView.stopHwAnim();
        cardAdapter.model.strokesView.startHwAnim();
        cardAdapter.model.playCharAudio();
    }
}
