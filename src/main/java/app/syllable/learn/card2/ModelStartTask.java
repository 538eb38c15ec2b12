/*
 * Runnable that tells the character quiz model's presenter to show its empty state when run.
 */
package app.syllable.learn.card2;

import com.ralnedex.lingoskill.ui.syllable.syllable_models.AbsCharTestModel;

public final class ModelStartTask implements Runnable {
  public final AbsCharTestModel model;

  @Override public final void run() {
    this.model.presenter.showEmpty();
  }

  public ModelStartTask(AbsCharTestModel model) {
    this.model = model;
  }
}
