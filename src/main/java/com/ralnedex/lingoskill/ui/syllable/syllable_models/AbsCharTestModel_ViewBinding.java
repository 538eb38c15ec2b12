/*
 * Gives an AbsCharTestModel its views from an inflated layout, and takes them back when unbound.
 * The constructor finds each view by resource id in the source hierarchy and casts it with
 * Utils.castView. The description string passed to each cast names the field in the error raised
 * when a view has the wrong type. unbind() reverses only the assignments made on the target and
 * may run once per binding.
 */
package com.ralnedex.lingoskill.ui.syllable.syllable_models;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.quavovia.R;

import com.ralnedex.lingoskill.widget.stroke_order_view.HwCharThumbView;

public class AbsCharTestModel_ViewBinding implements Unbinder {
  public AbsCharTestModel target;

  /**
   * Binding happens eagerly here, so source must already hold the full layout with every id
   * referenced below.
   */
  public AbsCharTestModel_ViewBinding(AbsCharTestModel target, View source) {
    this.target = target;

    target.mCardParent = Utils.castView(
        source.findViewById(R.id.card_content), R.id.card_content, "field 'mCardParent'", CardView.class);
    // These views are only checked here, not kept on the target.
    HwCharThumbView hwView0 = Utils.castView(
        source.findViewById(R.id.strokes_view_0), R.id.strokes_view_0, "field 'mHwView0'", HwCharThumbView.class);
    HwCharThumbView hwView1 = Utils.castView(
        source.findViewById(R.id.strokes_view_1), R.id.strokes_view_1, "field 'mHwView1'", HwCharThumbView.class);
    target.mRlAnswer0 = Utils.castView(
        source.findViewById(R.id.rl_answer_0), R.id.rl_answer_0, "field 'mRlAnswer0'", CardView.class);
    target.mRlAnswer1 = Utils.castView(
        source.findViewById(R.id.rl_answer_1), R.id.rl_answer_1, "field 'mRlAnswer1'", CardView.class);
    target.mTxtPinyin = Utils.castView(
        source.findViewById(R.id.txt_pinyin), R.id.txt_pinyin, "field 'mTxtPinyin'", TextView.class);
    target.htv_anwser = Utils.castView(
        source.findViewById(R.id.htv_answer), R.id.htv_answer, "field 'htv_anwser'", HwCharThumbView.class);
    target.iv_question = Utils.castView(
        source.findViewById(R.id.iv_question), R.id.iv_question, "field 'iv_question'", ImageView.class);
    TextView tvLeft = Utils.castView(
        source.findViewById(R.id.tv_left), R.id.tv_left, "field 'tv_left'", TextView.class);
    TextView tvRight = Utils.castView(
        source.findViewById(R.id.tv_right), R.id.tv_right, "field 'tv_right'", TextView.class);
    target.mImgPlay = Utils.castView(
        source.findViewById(R.id.iv_audio), R.id.iv_audio, "field 'mImgPlay'", ImageView.class);
  }

  /**
   * The target is read and cleared before any field is nulled, so a second call finds null and
   * throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    AbsCharTestModel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Exactly the seven fields assigned in the constructor are reset, which drops the target's
    // references to the view hierarchy.
    target.mCardParent = null;
    target.mRlAnswer0 = null;
    target.mRlAnswer1 = null;
    target.mTxtPinyin = null;
    target.htv_anwser = null;
    target.iv_question = null;
    target.mImgPlay = null;
  }
}
