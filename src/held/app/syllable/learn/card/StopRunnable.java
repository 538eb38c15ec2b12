package app.syllable.learn.card;

public final class StopRunnable implements Runnable {
    public final AnimTarget animTarget;

    public StopRunnable(AnimTarget animTarget) {
        this.animTarget = animTarget;
    }

    /**
     * Rebinds the presenter's views, reached through the animation target.
     */
    @Override
    public final void run() {
        this.animTarget.presenterOwner.presenter.showEmpty();
    }
}
