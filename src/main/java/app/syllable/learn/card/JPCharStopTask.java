/*
 * Runnable that calls showEmpty on the presenter of a JPCharTestModel, for callers that need a
 * plain Runnable.
 */
package app.syllable.learn.card;

import com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model.JPCharTestModel;

public final class JPCharStopTask implements Runnable {
    public final JPCharTestModel model;

    public JPCharStopTask(JPCharTestModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        this.model.presenter.showEmpty();
    }
}
