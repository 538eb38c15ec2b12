/*
 * Connects the views of an AbsSentenceExamModel02 layout to that object's fields and later
 * disconnects them. The constructor looks up each view by id in the given root and stores it on
 * the target. unbind nulls the same fields and may run only once per binding.
 */
package com.ralnedex.lingoskill.ui.learn.exam_model;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;

public class AbsSentenceExamModel02_ViewBinding implements Unbinder {
  public AbsSentenceExamModel02 target;

  public AbsSentenceExamModel02_ViewBinding(AbsSentenceExamModel02 target, View source) {
    this.target = target;

    // Utils.castView is passed the id and a field description so that a lookup or cast failure can
    // name the field involved.
    target.mFlexTopBgWithLine = Utils.castView(source.findViewById(R.id.flex_top_bg_with_line), R.id.flex_top_bg_with_line, "field 'mFlexTopBgWithLine'", FlexboxLayout.class);
    target.mFlexTop = Utils.castView(source.findViewById(R.id.flex_top), R.id.flex_top, "field 'mFlexTop'", FlexboxLayout.class);
    target.mFlexBottom = Utils.castView(source.findViewById(R.id.flex_bottom), R.id.flex_bottom, "field 'mFlexBottom'", FlexboxLayout.class);
    target.mTvTitle = Utils.castView(source.findViewById(R.id.tv_title), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRootParent = Utils.castView(source.findViewById(R.id.root_parent), R.id.root_parent, "field 'mRootParent'", RelativeLayout.class);
    // gapView is stored as a plain View, so no cast is made for it.
    target.gapView = source.findViewById(R.id.gap_view);
    target.mCheckButton = Utils.castView(source.findViewById(R.id.check_button), R.id.check_button, "field 'mCheckButton'", Button.class);
  }

  @Override
  public void unbind() {
    AbsSentenceExamModel02 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its target reference before nulling the fields, so any later unbind call
    // throws.
    this.target = null;

    target.mFlexTopBgWithLine = null;
    target.mFlexTop = null;
    target.mFlexBottom = null;
    target.mTvTitle = null;
    target.mRootParent = null;
    target.gapView = null;
    target.mCheckButton = null;
  }
}
