/*
 * Wires two taps on a word exercise to audio playback. Once root_parent and flex_option are found
 * under the source view, a tap on either one replays the model's audio through its exam view, with
 * the cached iv_audio image passed along. Repeated taps are debounced. unbind detaches both
 * listeners and drops the references.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quavovia.R;

import app.learn.presenter.exam.ExamView;

public class AbsWordModel03_ViewBinding implements Unbinder {
  public AbsWordModel03 target;

  public View viewRootParent;

  public View viewFlexOption;

  public AbsWordModel03_ViewBinding(final AbsWordModel03 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, so a layout without root_parent
    // fails when the binding is built rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.root_parent, "method 'onClick'");
    viewRootParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AbsWordModel03 model = target;
        ExamView examView = model.examView;
        String audioPath = model.getAudioPath();
        // The image is looked up at tap time through the model's view cache, not stored when the
        // binding is built.
        ImageView ivAudio = (ImageView) model._$_findCachedViewById(com.ralnedex.lingoskill.R.id.iv_audio);
        examView.playAudio(audioPath, ivAudio);
      }
    });
    view = Utils.findRequiredView(source, R.id.flex_option, "method 'click'");
    viewFlexOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AbsWordModel03 model = target;
        ExamView examView = model.examView;
        String audioPath = model.getAudioPath();
        ImageView ivAudio = (ImageView) model._$_findCachedViewById(com.ralnedex.lingoskill.R.id.iv_audio);
        examView.playAudio(audioPath, ivAudio);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first means a second call stops at the check above before it reaches the
    // view fields, which are already null by then.
    target = null;

    viewRootParent.setOnClickListener(null);
    viewRootParent = null;
    viewFlexOption.setOnClickListener(null);
    viewFlexOption = null;
  }
}
