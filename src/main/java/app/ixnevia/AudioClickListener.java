package app.ixnevia;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Audio-button handler: hands the view's audioPath and the audio button to the callback, first closing
 * any open word popup.
 */
public final class AudioClickListener implements View.OnClickListener {
    public final SentenceLearnView learnView;

    @Override
    public final void onClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // Close the word popup before playing
        if (this.learnView.sentenceLayout.getPopupWindow() != null && this.learnView.sentenceLayout.getPopupWindow().isShowing()) {
            this.learnView.sentenceLayout.getPopupWindow().dismiss();
        }
        // With slow play checked, the same call is made with a ratio of 0.8; otherwise the plain
        // call is used.
        if (this.learnView.slowPlayButton.isChecked()) {
            this.learnView.callback.loadImageWithRatio(this.learnView.audioPath, this.learnView.audioButton, 0.8f);
        } else {
            this.learnView.callback.loadImage(this.learnView.audioPath, this.learnView.audioButton);
        }
    }

    public AudioClickListener(SentenceLearnView sentenceLearnView) {
        this.learnView = sentenceLearnView;
    }
}
