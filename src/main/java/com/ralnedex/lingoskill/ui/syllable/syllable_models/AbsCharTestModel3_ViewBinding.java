/*
 * Assigns the left, right and top LinearLayouts and the slow-play switch found under the source
 * view to the matching AbsCharTestModel3 fields, with castView checking each one's type. unbind
 * clears those four fields and throws if it is called twice.
 */
package com.ralnedex.lingoskill.ui.syllable.syllable_models;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn;

public class AbsCharTestModel3_ViewBinding implements Unbinder {
  public AbsCharTestModel3 target;

  public AbsCharTestModel3_ViewBinding(AbsCharTestModel3 target, View source) {
    this.target = target;

    target.mLlLeft = Utils.castView(source.findViewById(R.id.ll_left), R.id.ll_left, "field 'mLlLeft'", LinearLayout.class);
    target.mLlRight = Utils.castView(source.findViewById(R.id.ll_right), R.id.ll_right, "field 'mLlRight'", LinearLayout.class);
    target.mLlTop = Utils.castView(source.findViewById(R.id.ll_top), R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    // flex_container is looked up and type-checked but kept only in a local, so the model never
    // receives it and unbind has nothing to clear for it.
    FlexboxLayout flexContainer = Utils.castView(source.findViewById(R.id.flex_container), R.id.flex_container, "field 'mFlexContainer'", FlexboxLayout.class);
    target.mSwichBtn = Utils.castView(source.findViewById(R.id.switch_btn), R.id.switch_btn, "field 'mSwichBtn'", SlowPlaySwitchBtn.class);
  }

  @Override
  public void unbind() {
    AbsCharTestModel3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails at the check above.
    this.target = null;

    target.mLlLeft = null;
    target.mLlRight = null;
    target.mLlTop = null;
    target.mSwichBtn = null;
  }
}
