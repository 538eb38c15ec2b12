/*
 * Runs after a delay to show a top-row card that has just been filled with a matched character. It
 * makes the card visible, then starts three 300 ms ARGB colour animations at once. The card
 * background fades from the colour_E1E9F6 resource to the card's own colour, and both text views
 * fade from their current text colour to the accent colour.
 */
package app.syllable.learn.card;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model.JPCharTestModel3;

import app.util2.CommonUtils;

import io.reactivex.functions.Consumer;

public final class CardRevealConsumer implements Consumer<Long> {
    public final JPCharTestModel3 model;
    public final CardView cardView;
    public final TextView tvTop;
    public final TextView tvMiddle;

    public CardRevealConsumer(JPCharTestModel3 model, CardView cardView, TextView tvTop, TextView tvMiddle) {
        this.model = model;
        this.cardView = cardView;
        this.tvTop = tvTop;
        this.tvMiddle = tvMiddle;
    }

    @Override
    public final void accept(Long obj) {
        JPCharTestModel3 model = this.model;
        CardView cardView = this.cardView;
        TextView tvTop = this.tvTop;
        TextView tvMiddle = this.tvMiddle;
        // The card is made visible before the animations start, so the fades can be seen.
        cardView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(cardView, View.VISIBLE);
        // ObjectAnimator resolves the "cardBackgroundColor" property to the CardView's setter by
        // name. ArgbEvaluator then blends the two colours channel by channel.
        ObjectAnimator.ofObject(cardView, "cardBackgroundColor", new ArgbEvaluator(), CommonUtils.getColorInteger(model.context, "context", R.color.color_E1E9F6), CommonUtils.getCardColor(cardView)).setDuration(300).start();
        // The animation starts from the view's current default text colour, so the fade begins
        // from what is shown.
        ObjectAnimator.ofObject(tvTop, "textColor", new ArgbEvaluator(), Integer.valueOf(tvTop.getTextColors().getDefaultColor()), CommonUtils.getColorInteger(model.context, "context", R.color.colorAccent)).setDuration(300).start();
        ObjectAnimator.ofObject(tvMiddle, "textColor", new ArgbEvaluator(), Integer.valueOf(tvMiddle.getTextColors().getDefaultColor()), CommonUtils.getColorInteger(model.context, "context", R.color.colorAccent)).setDuration(300).start();
    }
}
