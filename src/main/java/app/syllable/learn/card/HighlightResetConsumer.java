/*
 * Timer callback that resets a highlighted answer frame in a JPCharTestModel exercise. It removes
 * the frame's background and lays a colour_CCFFFFFF ColorDrawable over it as the foreground.
 */
package app.syllable.learn.card;

import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import cn.quavovia.R;

import com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model.JPCharTestModel;

import app.util2.CommonUtils;

import io.reactivex.functions.Consumer;

public final class HighlightResetConsumer implements Consumer<Long> {
    public final JPCharTestModel model;
    public final FrameLayout frameLayout;

    public HighlightResetConsumer(JPCharTestModel model, FrameLayout frameLayout) {
        this.model = model;
        this.frameLayout = frameLayout;
    }

    @Override
    public final void accept(Long obj) {
        JPCharTestModel model = this.model;
        FrameLayout frameLayout = this.frameLayout;
        // Resource id 0 removes the background drawable, leaving only the foreground overlay set
        // below.
        frameLayout.setBackgroundResource(0);
        frameLayout.setForeground(new ColorDrawable(CommonUtils.getColorRes(model.context, "context", R.color.color_CCFFFFFF)));
    }
}
