/*
 * Moves the sentence selection to the previous word tile and clicks it, so that tile's own click
 * handling runs. It reads and updates the same position field on SentenceLearnView that
 * NextClickListener steps forwards.
 */
package app.ixnevia;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.object.Word;

public final class PrevClickListener implements View.OnClickListener {
    public final SentenceLearnView learnView;

    @Override
    public final void onClick(View view) {
        VdsAgent.lambdaOnClick(view);
        // -1 marks no selection: the first tap selects child 0 directly, without the type-1 skip
        // loop or the popup dismissal below.
        if (this.learnView.position == -1) {
            this.learnView.position = 0;
            this.learnView.flexContainer.getChildAt(0).performClick();
        } else {
            // Step backwards, wrapping around, skipping words of type 1
            do {
                // Example: with 4 children and position 0, the decrement gives -1, which wraps to
                // 3; the loop repeats while the child's Word tag has word type 1.
                if (--this.learnView.position < 0) {
                    this.learnView.position = this.learnView.flexContainer.getChildCount() - 1;
                }
            } while (((Word) this.learnView.flexContainer.getChildAt(this.learnView.position).getTag()).getWordType() == 1);
            // The popup for the old tile is closed before the new tile is clicked.
            if (this.learnView.sentenceLayout.getPopupWindow() != null && this.learnView.sentenceLayout.getPopupWindow().isShowing()) {
                this.learnView.sentenceLayout.getPopupWindow().dismiss();
            }
            this.learnView.flexContainer.getChildAt(this.learnView.position).performClick();
        }
    }

    public PrevClickListener(SentenceLearnView sentenceLearnView) {
        this.learnView = sentenceLearnView;
    }
}
