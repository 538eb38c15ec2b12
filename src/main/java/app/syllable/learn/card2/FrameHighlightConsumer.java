/*
 * Timer callback that clears a frame layer's background and covers it with a ColorDrawable
 * foreground of color_CCFFFFFF, fetched through getColorRes. Resource id 0 removes the background
 * drawable, and the emitted timer value is ignored.
 */
package app.syllable.learn.card2;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import app.util2.CommonUtils;

import cn.quavovia.R;

import com.ralnedex.lingoskill.ui.syllable.syllable_models.AbsCharTestModel;

import java.util.Objects;

public final class FrameHighlightConsumer implements io.reactivex.functions.Consumer {
  public final FrameLayout layer;
  public final AbsCharTestModel model;

  @Override public final void accept(Object t) {
    AbsCharTestModel encloseModel = this.model;
    FrameLayout layer;
    Long it = (Long) t;
    layer = this.layer;

    Objects.requireNonNull(encloseModel);
    layer.setBackgroundResource(0);
    Drawable colorDrawable = new ColorDrawable(CommonUtils.getColorRes(encloseModel.context, "context", R.color.color_CCFFFFFF));
    layer.setForeground(colorDrawable);
  }

  public FrameHighlightConsumer(AbsCharTestModel model, FrameLayout layer) {
    this.model = model;
    this.layer = layer;
  }
}
