/*
 * Timer callback for ARSyllableTestModel02 that ignores the emitted Long. It clears the frame
 * layout's background and sets a foreground of the color_CCFFFFFF color, resolved with the model's
 * context.
 */
package app.syllable.lesson;

import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import cn.quavovia.R;

import com.ralnedex.lingoskill.ar.ui.syllable.models.ARSyllableTestModel02;

import app.util2.CommonUtils;

import io.reactivex.functions.Consumer;

public final class ClearBackgroundConsumer implements Consumer {
    public final FrameLayout layout;
    public final ARSyllableTestModel02 model;

    public ClearBackgroundConsumer(ARSyllableTestModel02 model, FrameLayout frameLayout) {
        this.model = model;
        this.layout = frameLayout;
    }

    @Override
    public final void accept(Object obj) {
        ARSyllableTestModel02 model = this.model;
        FrameLayout frameLayout = this.layout;
        Long l = (Long) obj;
        // Resource id 0 removes the current background drawable.
        frameLayout.setBackgroundResource(0);
        frameLayout.setForeground(new ColorDrawable(CommonUtils.getColorRes(model.context, "context", R.color.color_CCFFFFFF)));
    }
}
