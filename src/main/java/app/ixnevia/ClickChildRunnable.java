/*
 * Clicks the flex container child at the view's current position when run; SentenceLearnView.show
 * posts it after attaching its content view.
 */
package app.ixnevia;

public final class ClickChildRunnable implements Runnable {
    public final SentenceLearnView learnView;

    @Override
    public final void run() {
        this.learnView.flexContainer.getChildAt(this.learnView.position).performClick();
    }

    public ClickChildRunnable(SentenceLearnView sentenceLearnView) {
        this.learnView = sentenceLearnView;
    }
}
