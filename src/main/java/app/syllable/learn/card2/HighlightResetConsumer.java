/*
 * Timer callback used 300 ms after a wrong pick in the single-answer quiz. It removes the red
 * background from the tapped card's frame layer, where resource id 0 means none. It then lays a
 * ColorDrawable of color_CCFFFFFF over the layer as a foreground, and the emitted timer value is
 * ignored.
 */
package app.syllable.learn.card2;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import app.util2.CommonUtils;

import cn.quavovia.R;

import com.ralnedex.lingoskill.ui.syllable.syllable_models.AbsCharTestModel4;

import java.util.Objects;

public final class HighlightResetConsumer implements io.reactivex.functions.Consumer {
  public final FrameLayout layer;
  public final AbsCharTestModel4 model;

  @Override public final void accept(Object t) {
    AbsCharTestModel4 encloseModel = this.model;
    FrameLayout layer;
    Long it = (Long) t;
    layer = this.layer;

    Objects.requireNonNull(encloseModel);
    layer.setBackgroundResource(0);
    Drawable colorDrawable = new ColorDrawable(CommonUtils.getColorRes(encloseModel.context, "context", R.color.color_CCFFFFFF));
    layer.setForeground(colorDrawable);
  }

  public HighlightResetConsumer(AbsCharTestModel4 model, FrameLayout layer) {
    this.model = model;
    this.layer = layer;
  }
}
