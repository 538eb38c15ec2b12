/*
 * Handles the slow-play switch: closes any open word popup, calls setChecked on the switch, shows
 * the deer icon while the switch reports checked and hides it with GONE otherwise, then clicks the
 * audio button so AudioClickListener replays with the 0.8 ratio when checked.
 */
package app.ixnevia;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class SlowPlayClickListener implements View.OnClickListener {
    public final SentenceLearnView learnView;

    @Override
    public final void onClick(View view) {
        VdsAgent.lambdaOnClick(view);
        if (this.learnView.sentenceLayout.getPopupWindow() != null && this.learnView.sentenceLayout.getPopupWindow().isShowing()) {
            this.learnView.sentenceLayout.getPopupWindow().dismiss();
        }
        this.learnView.slowPlayButton.setChecked();
        if (this.learnView.slowPlayButton.isChecked()) {
            this.learnView.deerIcon.setVisibility(View.VISIBLE);
        } else {
            this.learnView.deerIcon.setVisibility(View.GONE);
        }
        this.learnView.audioButton.performClick();
    }

    public SlowPlayClickListener(SentenceLearnView sentenceLearnView) {
        this.learnView = sentenceLearnView;
    }
}
