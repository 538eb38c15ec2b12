/*
 * Butter Knife binding that copies four views from the inflated layout into the fields of an
 * AbsWordModel09, and clears those fields again on unbind.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;

public class AbsWordModel09_ViewBinding implements Unbinder {
  public AbsWordModel09 target;

  public AbsWordModel09_ViewBinding(AbsWordModel09 target, View source) {
    this.target = target;

    // tv_title is looked up as required; the other three are found with findViewById and then only
    // cast.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFlexTop = Utils.castView(source.findViewById(R.id.flex_top), R.id.flex_top, "field 'mFlexTop'", FlexboxLayout.class);
    target.mFlexBottom = Utils.castView(source.findViewById(R.id.flex_bottom), R.id.flex_bottom, "field 'mFlexBottom'", FlexboxLayout.class);
    target.mLlParent = Utils.castView(source.findViewById(R.id.ll_parent), R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AbsWordModel09 target = this.target;
    // A second call to unbind throws, since target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mFlexTop = null;
    target.mFlexBottom = null;
    target.mLlParent = null;
  }
}
