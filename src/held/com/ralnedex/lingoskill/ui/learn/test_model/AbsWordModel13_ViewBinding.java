/*
 * Butter Knife binding for AbsWordModel13: the constructor fills mTvTitle from the required
 * tv_title view, and unbind clears it.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quavovia.R;

public class AbsWordModel13_ViewBinding implements Unbinder {
  public AbsWordModel13 target;

  public AbsWordModel13_ViewBinding(final AbsWordModel13 target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, because the first call sets target to null.
    AbsWordModel13 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
