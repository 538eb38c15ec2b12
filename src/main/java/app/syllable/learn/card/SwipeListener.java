/*
 * Connects the learning card's swipe view to LearnCardItem. A tap looks up the fling view again
 * and asks for the character's audio, and a vanished card posts a StopRunnable 300 ms later.
 */
package app.syllable.learn.card;

import android.view.View;

import cn.quavovia.R;

import com.ralnedex.lingoskill.widget.flingView.SwipeCardsView;

public class SwipeListener implements SwipeCardsView.CardsSlideListener {

    public final LearnCardItem item;

    public SwipeListener(LearnCardItem learnCardItem) {
        item = learnCardItem;
    }

    @Override
    public void onShow(int index) {

    }

    @Override
    public void onCardVanish(int index, SwipeCardsView.SlideType slideType) {
        // Posted on swipeView, so StopRunnable runs on the UI thread after 300 ms.
        item.swipeView.postDelayed(new StopRunnable(this), 300);
    }

    @Override
    public void onItemClick(View v, int index) {
        // swipeView is looked up again from itemView before playAudio, so the tap works with the
        // view that is currently inflated.
        item.swipeView = item.itemView.findViewById(R.id.fling_view);
        item.playAudio();
    }
}
