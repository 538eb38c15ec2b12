/*
 * Posted 300 ms after the learning card is swiped away; when it runs, it tells the presenter to
 * show its empty state.
 */
package app.syllable.lesson;

public final class CardStartRunnable implements Runnable {

    public final CardSwipeListener listener;

    public CardStartRunnable(CardSwipeListener cardSwipeListener) {
        this.listener = cardSwipeListener;
    }

    @Override
    public void run() {
        this.listener.model.presenter.showEmpty();
    }
}
