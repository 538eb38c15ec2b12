package app.common.core.ui.learn.testmodel;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.ui.learn.test_model.AbsSentenceModel02;

/**
 * Ends the slide of the tips panel: the panel goes INVISIBLE, so it keeps its layout space once
 * hidden.
 */
public class AbsSentenceModel02TipsListener extends ViewPropertyAnimatorListenerAdapter {
    private final AbsSentenceModel02 model;

    public AbsSentenceModel02TipsListener(AbsSentenceModel02 model) {
        this.model = model;
    }

    @Override
    public void onAnimationEnd(View view) {
        model.mFrameTips.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(model.mFrameTips, View.INVISIBLE);
    }
}
