/*
 * Runnable for ARSyllableTestModel02 that asks the presenter to show its empty state when it is
 * run.
 */
package app.syllable.lesson;

import com.ralnedex.lingoskill.ar.ui.syllable.models.ARSyllableTestModel02;

public final class Model02StartRunnable implements Runnable {
    public final ARSyllableTestModel02 model;

    public Model02StartRunnable(ARSyllableTestModel02 model) {
        this.model = model;
    }

    @Override
    public void run() {
        this.model.presenter.showEmpty();
    }
}
