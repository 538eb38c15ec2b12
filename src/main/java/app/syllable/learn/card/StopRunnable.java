/*
 * Runnable that calls showEmpty on the presenter of the item held by the given SwipeListener.
 */
package app.syllable.learn.card;

public final class StopRunnable implements Runnable {
    public final SwipeListener animTarget;

    public StopRunnable(SwipeListener animTarget) {
        this.animTarget = animTarget;
    }

    @Override
    public final void run() {
        this.animTarget.item.presenter.showEmpty();
    }
}
