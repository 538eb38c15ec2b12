/*
 * Replay tap that stops the stroke animation, starts it again with the stroke view's current
 * setup, then calls loadNext on the model. Unlike HwAnimSetupTask, it passes no new data to the
 * stroke view.
 */
package app.syllable.learn.card2;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Objects;

public final class HwReplayClickListener implements View.OnClickListener {
  public final SyllableCardLearnModel.CardAdapter owner;

  @Override
  public final void onClick(View view) {
    SyllableCardLearnModel.CardAdapter adapter = this.owner;
    Objects.requireNonNull(adapter);
    VdsAgent.lambdaOnClick(view);
    adapter.outer.strokesView.stopHwAnim();
    adapter.outer.strokesView.startHwAnim();
    adapter.outer.loadNext();
  }

  public HwReplayClickListener(SyllableCardLearnModel.CardAdapter owner) {
    this.owner = owner;
  }
}
