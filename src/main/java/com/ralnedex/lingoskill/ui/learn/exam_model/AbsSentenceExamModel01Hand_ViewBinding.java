/*
 * Fills the eight view fields of an AbsSentenceExamModel01Hand from a source view and sets them
 * back to null when unbound; it registers no click listeners.
 */
package com.ralnedex.lingoskill.ui.learn.exam_model;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quavovia.R;

public class AbsSentenceExamModel01Hand_ViewBinding implements Unbinder {
  public AbsSentenceExamModel01Hand target;

  /**
   * Each field is looked up with findViewById and then cast to the listed widget class. The string
   * passed to castView names the field, and it is used in the message if the cast fails.
   */
  public AbsSentenceExamModel01Hand_ViewBinding(AbsSentenceExamModel01Hand target, View source) {
    this.target = target;

    target.mEditContent = Utils.castView(source.findViewById(R.id.edit_content), R.id.edit_content, "field 'mEditContent'", EditText.class);
    target.mTvTrans = Utils.castView(source.findViewById(R.id.tv_trans), R.id.tv_trans, "field 'mTvTrans'", TextView.class);
    target.mIvAudioSmall = Utils.castView(source.findViewById(R.id.iv_audio_small), R.id.iv_audio_small, "field 'mIvAudioSmall'", ImageView.class);
    target.mCheckButton = Utils.castView(source.findViewById(R.id.check_button), R.id.check_button, "field 'mCheckButton'", Button.class);
    target.mTvPrompt = Utils.castView(source.findViewById(R.id.tv_prompt), R.id.tv_prompt, "field 'mTvPrompt'", TextView.class);
    target.mIvExamOk = Utils.castView(source.findViewById(R.id.iv_exam_ok), R.id.iv_exam_ok, "field 'mIvExamOk'", ImageView.class);
    target.mBtnNext = Utils.castView(source.findViewById(R.id.btn_next), R.id.btn_next, "field 'mBtnNext'", Button.class);
    target.mLlPrompt = Utils.castView(source.findViewById(R.id.ll_prompt), R.id.ll_prompt, "field 'mLlPrompt'", LinearLayout.class);
  }

  /**
   * Drops the link to the target and then nulls every field it filled. Only one unbind is allowed
   * per binding.
   */
  @Override
  public void unbind() {
    AbsSentenceExamModel01Hand target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The binding's reference is cleared before the fields, so any later unbind sees the null and
    // stops at the check above.
    this.target = null;

    target.mEditContent = null;
    target.mTvTrans = null;
    target.mIvAudioSmall = null;
    target.mCheckButton = null;
    target.mTvPrompt = null;
    target.mIvExamOk = null;
    target.mBtnNext = null;
    target.mLlPrompt = null;
  }
}
