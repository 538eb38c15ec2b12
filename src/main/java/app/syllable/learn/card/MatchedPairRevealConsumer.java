/*
 * Finishes a matched pair on the main thread 400 ms after the match. It removes both matched cards
 * from the layout and fills the next top-row slot in mLlTop, at model.selectedIndex, with the
 * character. That slot is raised, its text views are bound, it speaks the character on tap, and
 * CardRevealConsumer is scheduled to run 400 ms later. The method then clears the pending
 * selection, advances the slot, reapplies the rule that white cards are clickable, and sets the
 * progress to 2 once no white card remains.
 */
package app.syllable.learn.card;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model.JPCharTestModel3;
import com.ralnedex.lingoskill.object.JPChar;

import app.base.BaseApplication;
import app.util2.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public final class MatchedPairRevealConsumer implements Consumer<Long> {
    public final JPCharTestModel3 model;
    public final JPChar character;
    public final View view;

    public MatchedPairRevealConsumer(JPCharTestModel3 model, JPChar character, View view) {
        this.model = model;
        this.character = character;
        this.view = view;
    }

    @Override
    public final void accept(Long obj) {
        JPCharTestModel3 model = this.model;
        JPChar character = this.character;
        View view = this.view;
        // Read before it is cleared below, while it still holds the first card of the pair.
        View selectedView = model.placeholderView;
        // Matched cards stop taking up layout space.
        selectedView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(selectedView, View.GONE);
        view.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(view, View.GONE);
        // selectedIndex counts the matches made so far, so the nth match fills the nth child.
        // mLlTop needs at least as many children as there are pairs.
        CardView cardView = (CardView) model.mLlTop.getChildAt(model.selectedIndex);
        cardView.setTag(character);
        // Converts 2 dp to pixels as density times 2, plus 0.5, truncated to int. For example,
        // density 3.0 gives 6.5, which truncates to 6.
        cardView.setCardElevation((float) ((int) ((CommonUtils.getDisplayMetricsFrom(BaseApplication.AppContext, "BaseApplication.getContext()", "BaseApplication.getContext().resources").density * 2.0f) + 0.5f)));
        TextView tvTop = (TextView) cardView.findViewById(R.id.tv_top);
        TextView tvMiddle = (TextView) cardView.findViewById(R.id.tv_middle);
        TextView tvBottom = (TextView) cardView.findViewById(R.id.tv_bottom);
        CommonUtils.setThreeVisibility(tvTop, View.VISIBLE, tvTop, View.VISIBLE, tvBottom, View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvBottom, View.VISIBLE);
        model.bindTopCard(character, tvTop, tvMiddle, tvBottom);
        cardView.setOnClickListener(new JPCharSpeakClickListener(model, character));
        // The filled card is recorded in the model's pendingViews list.
        model.pendingViews.add(cardView);
        io.reactivex.Observable.timer(400, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CardRevealConsumer(model, cardView, tvTop, tvMiddle), Throwable::printStackTrace);
        model.placeholderView = null;
        // The slot index advances only after it has been used above, ready for the next pair.
        model.selectedIndex++;
        // This is the same rule as CardClickableConsumer: white, unmatched cards are unlocked and
        // faded ones stay locked.
        for (int i = 0; i < model.cardViews.size(); i++) {
            View card = model.cardViews.get(i);
            if (((CardView) card).getCardBackgroundColor().getDefaultColor() == -1) {
                card.setClickable(true);
            } else {
                card.setClickable(false);
            }
        }
        // Finished once no white (unmatched) card is left
        boolean allMatched = true;
        for (int i = 0; i < model.cardViews.size(); i++) {
            if (((CardView) model.cardViews.get(i)).getCardBackgroundColor().getDefaultColor() == -1) {
                allMatched = false;
            }
        }
        // Matched cards were faded to colour_E1E9F6, so this check first passes after the last
        // pair, when no card is white.
        if (allMatched) {
            model.presenter.getView().setProgressValue(2);
        }
    }
}
