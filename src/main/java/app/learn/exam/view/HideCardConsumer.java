/*
 * Rx consumer that, on any tick, collapses the card to zero scale and zero alpha. This hides it
 * while leaving it in its parent.
 */
package app.learn.exam.view;

import android.view.View;

public final class HideCardConsumer implements io.reactivex.functions.Consumer<Long> {

    public final View card;

    public HideCardConsumer(final View card) {
        this.card = card;
    }

    @Override
    public final void accept(final Long aLong) {
        card.setScaleX(0);
        card.setScaleY(0);
        card.setAlpha(0);
    }
}
