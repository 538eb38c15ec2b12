/*
 * Extends the sentence binding with the word item's image view. The constructor lets the parent
 * bind the shared fields first and then binds mIvPic. unbind clears mIvPic before the parent
 * clears its own fields.
 */
package com.ralnedex.lingoskill.ui.learn.exam_model;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import cn.quavovia.R;

public class AbsWordExamModel01_ViewBinding extends AbsSentenceExamModel01_ViewBinding {
  public AbsWordExamModel01 target;

  public AbsWordExamModel01_ViewBinding(AbsWordExamModel01 target, View source) {
    super(target, source);

    this.target = target;

    target.mIvPic = Utils.castView(source.findViewById(R.id.iv_pic), R.id.iv_pic, "field 'mIvPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    AbsWordExamModel01 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPic = null;

    super.unbind();
  }
}
