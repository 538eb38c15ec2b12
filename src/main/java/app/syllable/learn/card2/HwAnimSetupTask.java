/*
 * Loads the next item, then gives the stroke view the model's character path, syllable and answer
 * lists and charId, and starts the handwriting animation with a 200 gap.
 */
package app.syllable.learn.card2;

public final class HwAnimSetupTask implements Runnable {
  public final SyllableCardLearnModel.CardAdapter owner;

  @Override public final void run() {
    SyllableCardLearnModel encloseModel = owner.outer;
    encloseModel.loadNext();
    // The long charId is narrowed to int, so values outside int range wrap.
    encloseModel.strokesView.setAHanzi(encloseModel.model.getCharPath(), encloseModel.syllableList, encloseModel.answerList, (int) encloseModel.charId );
    encloseModel.strokesView.setTimeGap(200);
    encloseModel.strokesView.setShowBijiWhenWriting(true);
    encloseModel.strokesView.startHwAnim();
  }

  public HwAnimSetupTask(SyllableCardLearnModel.CardAdapter owner) {
    this.owner = owner;
  }
}
