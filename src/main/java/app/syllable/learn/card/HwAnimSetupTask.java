/*
 * Plays the owning LearnCardItem's audio and loads its character path, directions, paths and id
 * into the strokes view. It then sets a 200 ms time gap, enables the biji display while writing,
 * and starts the animation.
 */
package app.syllable.learn.card;

public final class HwAnimSetupTask implements Runnable {
    public final LearnCardItem.CardAdapter presenterOwner;

    public HwAnimSetupTask(LearnCardItem.CardAdapter presenterOwner) {
        this.presenterOwner = presenterOwner;
    }

    @Override
    public final void run() {
        LearnCardItem hwPresenter = this.presenterOwner.outer;
        hwPresenter.playAudio();
        hwPresenter.strokesView.setAHanzi(hwPresenter.jpChar.getCharPath(), hwPresenter.directions, hwPresenter.paths, (int) hwPresenter.charId);
        hwPresenter.strokesView.setTimeGap(200);
        hwPresenter.strokesView.setShowBijiWhenWriting(true);
        // The animation is started last, once the view has its data and settings.
        hwPresenter.strokesView.startHwAnim();
    }
}
