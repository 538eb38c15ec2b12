/*
 * Binds the title row, the title text and the option row found under the source view to
 * AbsCharTestModel4's fields, with castView checking each type. unbind clears the three fields.
 */
package com.ralnedex.lingoskill.ui.syllable.syllable_models;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quavovia.R;

public class AbsCharTestModel4_ViewBinding implements Unbinder {
  public AbsCharTestModel4 target;

  public AbsCharTestModel4_ViewBinding(AbsCharTestModel4 target, View source) {
    this.target = target;

    target.mLlTitle = Utils.castView(source.findViewById(R.id.ll_title), R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mTvTitle = Utils.castView(source.findViewById(R.id.tv_title), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLlOption = Utils.castView(source.findViewById(R.id.ll_option), R.id.ll_option, "field 'mLlOption'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AbsCharTestModel4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails at the check above.
    this.target = null;

    target.mLlTitle = null;
    target.mTvTitle = null;
    target.mLlOption = null;
  }
}
