package app.module.common.learn.ui.model;

import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import app.base.BaseApplication;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel10;

/**
 * Ends the return of a word card from a blank to its bottom container: the flying card goes, the
 * bottom card shows again, the blank gets back its 36dp width, and once that is laid out the top
 * row animates and taps come back.
 */
public class WordBackAnimatorListener extends ViewPropertyAnimatorListenerAdapter {
    private final AbsSentenceModel10 model;
    private final View top;
    private final CardView card;
    private final View container;
    private final View blank;

    public WordBackAnimatorListener(AbsSentenceModel10 model, View top, CardView card, View container, View blank) {
        this.model = model;
        this.top = top;
        this.card = card;
        this.container = container;
        this.blank = blank;
    }

    @Override
    public void onAnimationEnd(View view) {
        if (model.mFlexBottom == null) return;
        top.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(top, View.GONE);
        card.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(card, View.VISIBLE);
        container.setEnabled(true);
        AbsSentenceModel10.updateViewLine(model);
        ViewGroup.LayoutParams lp = blank.getLayoutParams();
        lp.width = (int) (BaseApplication.getContext().getResources().getDisplayMetrics().density * 36 + 0.5f);
        blank.setLayoutParams(lp);
        blank.requestLayout();
        blank.post(() -> {
            if (model.mFlexBottom == null) return;
            model.mFlexTop.post(() -> {
                if (model.mFlexBottom == null) return;
                model.animateWordsToTop();
                model.setWordsClickable(true);
            });
        });
    }
}
