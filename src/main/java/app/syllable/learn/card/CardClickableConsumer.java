/*
 * Timer callback used after a mismatched pair. Each card in the model whose background is still
 * white becomes clickable, and every other card is locked.
 */
package app.syllable.learn.card;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model.JPCharTestModel3;

import io.reactivex.functions.Consumer;

public final class CardClickableConsumer implements Consumer<Long> {
    public final JPCharTestModel3 model;

    public CardClickableConsumer(JPCharTestModel3 model) {
        this.model = model;
    }

    @Override
    public final void accept(Long obj) {
        JPCharTestModel3 model = this.model;
        // Only cards that are still white (unmatched) stay clickable
        for (int i = 0; i < model.cardViews.size(); i++) {
            View view = model.cardViews.get(i);
            // -1 is the int ARGB value 0xFFFFFFFF, opaque white. A card's background returns to
            // this value after a mismatch.
            if (((CardView) view).getCardBackgroundColor().getDefaultColor() == -1) {
                view.setClickable(true);
            } else {
                view.setClickable(false);
            }
        }
    }
}
