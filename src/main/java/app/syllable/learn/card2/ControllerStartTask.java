/*
 * Runnable that asks the learning model's presenter, reached through the slide handler, to show
 * its empty state.
 */
package app.syllable.learn.card2;

public final class ControllerStartTask implements Runnable {
  public final CardSlideHandler controller;

  @Override public final void run() {
    this.controller.learnModel.presenter.showEmpty();
  }

  public ControllerStartTask(CardSlideHandler controller) {
    this.controller = controller;
  }
}
