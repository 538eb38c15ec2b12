/*
 * Sends taps on card_del and on root_parent to the model's single onViewClicked handler. That
 * handler receives the tapped view, so it can tell the two apart. Taps are debounced, and unbind
 * removes both listeners and drops the view references.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quavovia.R;

public class AbsSentenceModel13_ViewBinding implements Unbinder {
  public AbsSentenceModel13 target;

  public View viewCardDel;

  public View viewRootParent;

  public AbsSentenceModel13_ViewBinding(final AbsSentenceModel13 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.card_del, "method 'onViewClicked'");
    viewCardDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_parent, "method 'onViewClicked'");
    viewRootParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the views are released, so a repeated unbind fails at the check
    // above instead of on a null view.
    target = null;

    viewCardDel.setOnClickListener(null);
    viewCardDel = null;
    viewRootParent.setOnClickListener(null);
    viewRootParent = null;
  }
}
