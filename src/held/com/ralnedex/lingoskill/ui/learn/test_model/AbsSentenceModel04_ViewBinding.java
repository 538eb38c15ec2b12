/*
 * Binds an inflated view tree to an AbsSentenceModel04. mLlTitle must be present, while iv_audio
 * is looked up without the required check. Taps on root_parent and flex_option both replay the
 * sentence audio through the fragment, and unbind removes those listeners and clears the bound
 * fields.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quavovia.R;

import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;

public class AbsSentenceModel04_ViewBinding implements Unbinder {
  public AbsSentenceModel04 target;

  public View viewRootParent;

  public View viewFlexOption;

  public AbsSentenceModel04_ViewBinding(AbsSentenceModel04 target, View source) {
    this.target = target;

    View view;
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mIvAudio = Utils.castView(source.findViewById(R.id.iv_audio), R.id.iv_audio, "field 'mIvAudio'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.root_parent, "method 'onClick'");
    viewRootParent = view;
    // DebouncingOnClickListener runs doClick once for a quick burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        ((BaseLessonTestFragment) target.callback).playAudio(target.getAudioPath(), target.mIvAudio);
      }
    });
    view = Utils.findRequiredView(source, R.id.flex_option, "method 'click'");
    viewFlexOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        ((BaseLessonTestFragment) target.callback).playAudio(target.getAudioPath(), target.mIvAudio);
      }
    });
  }

  @Override
  public void unbind() {
    AbsSentenceModel04 target = this.target;
    // A second unbind fails fast because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTitle = null;
    target.mIvAudio = null;

    viewRootParent.setOnClickListener(null);
    viewRootParent = null;
    viewFlexOption.setOnClickListener(null);
    viewFlexOption = null;
  }
}
