/*
 * Closes the sentence overlay on a tap: dismisses any open word popup, removes the tapped view
 * from the parent layout, then calls the dismiss listener if one is set.
 */
package app.ixnevia;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class CloseClickListener implements View.OnClickListener {
    public final SentenceLearnView learnView;

    @Override
    public final void onClick(View view) {
        VdsAgent.lambdaOnClick(view);
        if (this.learnView.sentenceLayout.getPopupWindow() != null && this.learnView.sentenceLayout.getPopupWindow().isShowing()) {
            this.learnView.sentenceLayout.getPopupWindow().dismiss();
        }
        // SentenceLearnView.show sets this listener on its content view, so the removed view is
        // that overlay.
        this.learnView.parentLayout.removeView(view);
        SentenceLearnView.DismissListener dismissListener = this.learnView.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public CloseClickListener(SentenceLearnView sentenceLearnView) {
        this.learnView = sentenceLearnView;
    }
}
