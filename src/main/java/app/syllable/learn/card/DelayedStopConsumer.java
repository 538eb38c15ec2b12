/*
 * Timer callback that calls showEmpty on the presenter of the model held by the given
 * CorrectAnimationListener. The Long tick is ignored.
 */
package app.syllable.learn.card;

import io.reactivex.functions.Consumer;

public final class DelayedStopConsumer implements Consumer<Long> {
    public final CorrectAnimationListener parentHolder;

    public DelayedStopConsumer(CorrectAnimationListener parentHolder) {
        this.parentHolder = parentHolder;
    }

    @Override
    public final void accept(Long obj) {
        this.parentHolder.model.presenter.showEmpty();
    }
}
