package app.syllable.learn.card;

public final class HwAnimSetupTask implements Runnable {
    public final HwPresenter.PresenterOwner presenterOwner;

    public HwAnimSetupTask(HwPresenter.PresenterOwner presenterOwner) {
        this.presenterOwner = presenterOwner;
    }

    /**
     * Resets the presenter first, so the view is set up from fresh state. The animation starts
     * only after all settings are applied.
     */
    @Override
    public final void run() {
        HwPresenter hwPresenter = this.presenterOwner.presenter;
        hwPresenter.reset();
        hwPresenter.hwView.setAHanzi(hwPresenter.charSource.getCharPath(), hwPresenter.offsetX, hwPresenter.offsetY, (int) hwPresenter.size);
        hwPresenter.hwView.setTimeGap(200);
        hwPresenter.hwView.setShowBijiWhenWriting(true);
        hwPresenter.hwView.startHwAnim();
    }
}
