/*
 * Connects an AbsSentenceExamModel01 to its layout: it fills the view fields and routes clicks on
 * five views to the target's handlers. Three of those views (the delete card, the confirm card and
 * the next button) go to onViewClicked. The two hint icons go to onClick. The binding keeps its
 * own reference to each clickable view so that unbind can detach the listeners after the target's
 * fields have been nulled. Each binding is bound once in the constructor and can be unbound once.
 */
package com.ralnedex.lingoskill.ui.learn.exam_model;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;

public class AbsSentenceExamModel01_ViewBinding implements Unbinder {
  public AbsSentenceExamModel01 target;

  /**
   * These five fields hold the clickable views for unbind. The target's matching fields are nulled
   * first, so these are the only references left for removing the listeners.
   */
  public View cardDelView;

  public View cardConfirmView;

  public View btnNextView;

  public View ivHintEyeView;

  public View ivHintAudioView;

  /**
   * Views that must exist are fetched with findRequiredView, which fails at bind time if the id is
   * missing from the layout. Plain fields use findViewById and are only cast.
   */
  public AbsSentenceExamModel01_ViewBinding(final AbsSentenceExamModel01 target, View source) {
    this.target = target;

    target.mEditContent = Utils.castView(source.findViewById(R.id.edit_content), R.id.edit_content, "field 'mEditContent'", EditText.class);
    target.mFlexKeyBoard = Utils.castView(source.findViewById(R.id.flex_key_board), R.id.flex_key_board, "field 'mFlexKeyBoard'", FlexboxLayout.class);
    // One local variable is reused for each clickable view: fetch it, store it in the target
    // field, remember it here, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.card_del, "method 'onViewClicked'");
    target.mCardDel = Utils.castView(view, R.id.card_del, "field 'mCardDel'", FrameLayout.class);
    cardDelView = view;
    // DebouncingOnClickListener passes one click through and drops rapid repeats. It hands the
    // view that was clicked to the target, so the handler can tell the cards and the next button
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The confirm card shares onViewClicked with the delete card and the next button.
    view = Utils.findRequiredView(source, R.id.card_confirm, "method 'onViewClicked'");
    target.mCardConfirm = Utils.castView(view, R.id.card_confirm, "field 'mCardConfirm'", FrameLayout.class);
    cardConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRootParent = Utils.castView(source.findViewById(R.id.root_parent), R.id.root_parent, "field 'mRootParent'", LinearLayout.class);
    target.mTvConfirm = Utils.castView(source.findViewById(R.id.tv_confirm), R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    target.mLlPrompt = Utils.castView(source.findViewById(R.id.ll_prompt), R.id.ll_prompt, "field 'mLlPrompt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPrompt = Utils.castView(source.findViewById(R.id.tv_prompt), R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
    target.mIvExamOk = Utils.castView(source.findViewById(R.id.iv_exam_ok), R.id.iv_exam_ok, "field 'mIvExamOk'", ImageView.class);
    target.mLlHintParent = Utils.castView(source.findViewById(R.id.ll_hint_parent), R.id.ll_hint_parent, "field 'mLlHintParent'", LinearLayout.class);
    // The two hint icons use onClick instead of onViewClicked, which keeps hint handling in a
    // separate method on the target.
    view = Utils.findRequiredView(source, R.id.iv_hint_eye, "method 'onClick'");
    target.mIvHintEye = Utils.castView(view, R.id.iv_hint_eye, "field 'mIvHintEye'", ImageView.class);
    ivHintEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hint_audio, "method 'onClick'");
    target.mIvHintAudio = Utils.castView(view, R.id.iv_hint_audio, "field 'mIvHintAudio'", ImageView.class);
    ivHintAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the target's thirteen view fields, then removes the click listener from each of the five
   * saved views and drops them. Once the listeners are gone, the views no longer hold the
   * anonymous listeners, and through them the target.
   */
  @Override
  public void unbind() {
    AbsSentenceExamModel01 target = this.target;
    // If unbind has already run, target is null and this throws, so the cleanup below happens at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mEditContent = null;
    target.mFlexKeyBoard = null;
    target.mCardDel = null;
    target.mCardConfirm = null;
    target.mRootParent = null;
    target.mTvConfirm = null;
    target.mLlPrompt = null;
    target.mBtnNext = null;
    target.mTvPrompt = null;
    target.mIvExamOk = null;
    target.mLlHintParent = null;
    target.mIvHintEye = null;
    target.mIvHintAudio = null;

    // The saved views are used here without a null check. They are all set in the constructor, so
    // they are non-null until this single unbind clears them.
    cardDelView.setOnClickListener(null);
    cardDelView = null;
    cardConfirmView.setOnClickListener(null);
    cardConfirmView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivHintEyeView.setOnClickListener(null);
    ivHintEyeView = null;
    ivHintAudioView.setOnClickListener(null);
    ivHintAudioView = null;
  }
}
