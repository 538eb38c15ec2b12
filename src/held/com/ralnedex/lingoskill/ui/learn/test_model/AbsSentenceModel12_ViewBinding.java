/*
 * Binds the flex layouts, root parent and gap view of an AbsSentenceModel12 from a source view,
 * and clears them again on unbind. Only one unbind is allowed.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;

public class AbsSentenceModel12_ViewBinding implements Unbinder {
  public AbsSentenceModel12 target;

  public AbsSentenceModel12_ViewBinding(AbsSentenceModel12 target, View source) {
    this.target = target;

    // The top background row is required, and a missing id throws; the other lookups let a missing
    // view leave the field null.
    target.mFlexTopBgWithLine = Utils.findRequiredViewAsType(source, R.id.flex_top_bg_with_line, "field 'mFlexTopBgWithLine'", FlexboxLayout.class);
    target.mFlexTop = Utils.castView(source.findViewById(R.id.flex_top), R.id.flex_top, "field 'mFlexTop'", FlexboxLayout.class);
    target.mFlexBottom = Utils.castView(source.findViewById(R.id.flex_bottom), R.id.flex_bottom, "field 'mFlexBottom'", FlexboxLayout.class);
    target.mRootParent = Utils.castView(source.findViewById(R.id.root_parent), R.id.root_parent, "field 'mRootParent'", RelativeLayout.class);
    target.gapView = source.findViewById(R.id.gap_view);
  }

  @Override
  public void unbind() {
    AbsSentenceModel12 target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlexTopBgWithLine = null;
    target.mFlexTop = null;
    target.mFlexBottom = null;
    target.mRootParent = null;
    target.gapView = null;
  }
}
