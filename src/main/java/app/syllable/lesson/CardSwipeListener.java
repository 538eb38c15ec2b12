/*
 * Reacts to events on the learning card's swipe view. A tap on the card looks up the fling view
 * again and plays the character audio, and a card that has vanished schedules CardStartRunnable
 * for 300 ms later.
 */
package app.syllable.lesson;

import android.view.View;

import cn.quavovia.R;

import com.ralnedex.lingoskill.widget.flingView.SwipeCardsView;

public class CardSwipeListener implements SwipeCardsView.CardsSlideListener {
    public final SyllableCardLearnModel model;

    public CardSwipeListener(SyllableCardLearnModel syllableCardLearnModel) {
        this.model = syllableCardLearnModel;
    }

    @Override
    public void onShow(int index) {
    }

    @Override
    public void onItemClick(View cardImageView, int index) {
        this.model.cardsView = (SwipeCardsView) this.model.itemView.findViewById(R.id.fling_view);
        this.model.playCharAudio();
    }

    @Override
    public void onCardVanish(int index, SwipeCardsView.SlideType type) {
        // Posting through the swipe view runs the empty-state call on its UI thread once the delay
        // has passed.
        this.model.cardsView.postDelayed(new CardStartRunnable(this), 300L);
    }
}
