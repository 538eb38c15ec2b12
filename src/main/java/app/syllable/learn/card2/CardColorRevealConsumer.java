/*
 * Timer callback that reveals a filled slot card. It makes the card visible and fades its
 * background from color_E1E9F6 to the colour the card reports when the callback runs. It also
 * fades both given text views from their default colour to the accent colour. All three animations
 * last 300 ms, and the emitted timer value is ignored.
 */
package app.syllable.learn.card2;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util2.CommonUtils;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.ui.syllable.syllable_models.AbsCharTestModel3;

import java.util.Objects;

public final class CardColorRevealConsumer implements io.reactivex.functions.Consumer {
  public final CardView card;
  public final TextView primaryText;
  public final TextView secondaryText;
  public final AbsCharTestModel3 model;

  @Override public final void accept(Object t) {
    AbsCharTestModel3 encloseModel = this.model;
    CardView cardView;
    Long it = (Long) t;

    cardView = this.card;
    Objects.requireNonNull(encloseModel);
    cardView.setVisibility(View.VISIBLE);
    VdsAgent.onSetViewVisibility(cardView, View.VISIBLE);
    // The end colour is read before the animation starts, so it is the card's own colour at this
    // moment.
    ObjectAnimator objectAnimator = ObjectAnimator.ofObject(cardView, "cardBackgroundColor", new ArgbEvaluator(), CommonUtils.getColorInteger(encloseModel.context, "context", R.color.color_E1E9F6), CommonUtils.getCardColor(cardView));
    objectAnimator.setDuration(300L).start();
    // Start colours come from each text's default colour, not from its current state colour.
    objectAnimator = ObjectAnimator.ofObject(primaryText, "textColor", new ArgbEvaluator(), primaryText.getTextColors().getDefaultColor(), CommonUtils.getColorInteger(encloseModel.context, "context", R.color.colorAccent));
    objectAnimator.setDuration(300L).start();
    objectAnimator = ObjectAnimator.ofObject(secondaryText, "textColor", new ArgbEvaluator(), secondaryText.getTextColors().getDefaultColor(), CommonUtils.getColorInteger(encloseModel.context, "context", R.color.colorAccent));
    objectAnimator.setDuration(300L).start();
  }

  public CardColorRevealConsumer(AbsCharTestModel3 model, CardView card, TextView primaryText, TextView secondaryText) {
    this.model = model;
    this.card = card;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
}
