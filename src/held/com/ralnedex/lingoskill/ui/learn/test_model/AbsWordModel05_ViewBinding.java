/*
 * Connects AbsWordModel05's view fields to the inflated layout and sends clicks on the audio icon
 * and the root view to target.onClick. The constructor must run before the model's setupViews,
 * which uses the assigned rows and views. unbind clears the fields and listeners and can run only
 * once.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;

public class AbsWordModel05_ViewBinding implements Unbinder {
  public AbsWordModel05 target;

  public View audioButton;
  public View rootView;

  public AbsWordModel05_ViewBinding(AbsWordModel05 target, View source) {
    this.target = target;

    View view;
    // The audio icon and the root view are found with findRequiredView; the two rows and two text
    // views are looked up with findViewById.
    view = Utils.findRequiredView(source, R.id.iv_audio, "method 'onClick'");
    target.mImgPlay = Utils.castView(view, R.id.iv_audio, "field 'mImgPlay'", ImageView.class);
    audioButton = view;
    // The debouncing listener wraps target.onClick, so rapid repeat taps on the icon reach the
    // model less often.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFlexTop = Utils.castView(source.findViewById(R.id.flex_top), R.id.flex_top, "field 'mFlexTop'", FlexboxLayout.class);
    target.mFlexBottom = Utils.castView(source.findViewById(R.id.flex_bottom), R.id.flex_bottom, "field 'mFlexBottom'", FlexboxLayout.class);
    target.mTvTrans = Utils.castView(source.findViewById(R.id.tv_trans), R.id.tv_trans, "field 'mTvTrans'", TextView.class);
    target.mTvTitle = Utils.castView(source.findViewById(R.id.tv_title), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root_parent, "method 'onClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AbsWordModel05 target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPlay = null;
    target.mFlexTop = null;
    target.mFlexBottom = null;
    target.mTvTrans = null;
    target.mTvTitle = null;

    audioButton.setOnClickListener(null);
    audioButton = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
