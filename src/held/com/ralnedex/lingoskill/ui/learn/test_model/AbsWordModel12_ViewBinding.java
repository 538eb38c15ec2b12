/*
 * Binding for AbsWordModel12 that keeps no target field, so unbind has nothing to clear and always
 * throws.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quavovia.R;

public class AbsWordModel12_ViewBinding implements Unbinder {

  public AbsWordModel12_ViewBinding(final AbsWordModel12 target, View source) {
    // Fails when source lacks an ll_title LinearLayout.
    LinearLayout layout = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
