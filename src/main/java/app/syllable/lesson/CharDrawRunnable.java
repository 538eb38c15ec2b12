/*
 * Runs 500 ms after a card is bound. It plays the character audio, then loads the stroke view with
 * the character path and the part directions and paths, sets a time gap of 100, shows strokes
 * while writing and starts the animation.
 */
package app.syllable.lesson;

public final class CharDrawRunnable implements Runnable {
    public final SyllableCardLearnModel model;

    public CharDrawRunnable(SyllableCardLearnModel syllableCardLearnModel) {
        this.model = syllableCardLearnModel;
    }

    @Override
    public void run() {
        SyllableCardLearnModel syllableCardLearnModel = this.model;
        syllableCardLearnModel.playCharAudio();
        // Needs loadData to have run first, because the character and both part lists come from
        // it.
        syllableCardLearnModel.strokesView.setAHanzi(syllableCardLearnModel.character.getCharPath(), syllableCardLearnModel.partDirections, syllableCardLearnModel.partPaths, (int) syllableCardLearnModel.charId);
        syllableCardLearnModel.strokesView.setTimeGap(100);
        syllableCardLearnModel.strokesView.setShowBijiWhenWriting(true);
        syllableCardLearnModel.strokesView.startHwAnim();
    }
}
