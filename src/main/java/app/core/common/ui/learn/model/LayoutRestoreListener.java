package app.core.common.ui.learn.model;

import android.view.View;

import app.ixnevia.SentenceLearnView;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Dismissing the popup makes the sentence row visible again, undoing the INVISIBLE set before each
 * show.
 */
public class LayoutRestoreListener implements SentenceLearnView.DismissListener {
    private final FlexboxLayout layout;

    public LayoutRestoreListener(FlexboxLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDismiss() {
        layout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layout, View.VISIBLE);
    }
}
