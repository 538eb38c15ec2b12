/*
 * Connects the five view fields of AbsWordExamModel02 to views found by id in a source view, and
 * clears them again on unbind().
 */
package com.ralnedex.lingoskill.ui.learn.exam_model;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;

public class AbsWordExamModel02_ViewBinding implements Unbinder {
  public AbsWordExamModel02 target;

  /**
   * Each view is found by id and cast to the field's type. The quoted field name is used in the
   * error raised when a cast fails.
   */
  public AbsWordExamModel02_ViewBinding(AbsWordExamModel02 target, View source) {
    this.target = target;

    target.mTvTitle = Utils.castView(source.findViewById(R.id.tv_title), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFlexTop = Utils.castView(source.findViewById(R.id.flex_top), R.id.flex_top, "field 'mFlexTop'", FlexboxLayout.class);
    target.mFlexBottom = Utils.castView(source.findViewById(R.id.flex_bottom), R.id.flex_bottom, "field 'mFlexBottom'", FlexboxLayout.class);
    target.mLlParent = Utils.castView(source.findViewById(R.id.ll_parent), R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
    target.mCheckButton = Utils.castView(source.findViewById(R.id.check_button), R.id.check_button, "field 'mCheckButton'", Button.class);
  }

  @Override
  public void unbind() {
    AbsWordExamModel02 target = this.target;
    // The target is cleared on the first call, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mFlexTop = null;
    target.mFlexBottom = null;
    target.mLlParent = null;
    target.mCheckButton = null;
  }
}
