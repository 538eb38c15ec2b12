/*
 * A swipe-card listener for a SyllableCardLearnModel. When a card vanishes it posts a
 * ControllerStartTask on the card view after 300 ms. A tap on a card re-reads fling_view from the
 * model's item view, then asks the model to load the next card.
 */
package app.syllable.learn.card2;

import android.view.View;

import cn.quavovia.R;

import com.ralnedex.lingoskill.widget.flingView.SwipeCardsView;

public class CardSlideHandler implements SwipeCardsView.CardsSlideListener {
    public final SyllableCardLearnModel learnModel;

    public CardSlideHandler(SyllableCardLearnModel learnModel) {
        this.learnModel = learnModel;
    }

    @Override
    public void onShow(int index) {

    }

    @Override
    public void onCardVanish(int index, SwipeCardsView.SlideType type) {
        learnModel.cardsView.postDelayed(new ControllerStartTask(this), 300);
    }

    @Override
    public void onItemClick(View cardImageView, int index) {
        // This reads from itemView, so it needs the model not yet released, since release sets
        // itemView to null.
        learnModel.cardsView = learnModel.itemView.findViewById(R.id.fling_view);

        learnModel.loadNext();
    }
}
