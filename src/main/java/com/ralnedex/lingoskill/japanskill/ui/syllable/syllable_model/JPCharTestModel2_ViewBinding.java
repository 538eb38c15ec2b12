/*
 * Fills the five bound view fields of a JPCharTestModel2 from an inflated item view by id, and
 * nulls them again on unbind.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.quavovia.R;

import com.ralnedex.lingoskill.widget.stroke_order_view.HwCharThumbView;

public class JPCharTestModel2_ViewBinding implements Unbinder {
  public JPCharTestModel2 target;

  public JPCharTestModel2_ViewBinding(JPCharTestModel2 target, View source) {
    this.target = target;

    // castView fails with an error naming the field when the view found under an id is not of the
    // expected class.
    target.mCardParent = Utils.castView(source.findViewById(R.id.card_content), R.id.card_content, "field 'mCardParent'", CardView.class);
    target.mRlAnswer0 = Utils.castView(source.findViewById(R.id.rl_answer_0), R.id.rl_answer_0, "field 'mRlAnswer0'", CardView.class);
    target.mRlAnswer1 = Utils.castView(source.findViewById(R.id.rl_answer_1), R.id.rl_answer_1, "field 'mRlAnswer1'", CardView.class);
    target.mTxtPinyin = Utils.castView(source.findViewById(R.id.txt_pinyin), R.id.txt_pinyin, "field 'mTxtPinyin'", TextView.class);
    target.htv_anwser = Utils.castView(source.findViewById(R.id.htv_answer), R.id.htv_answer, "field 'htv_anwser'", HwCharThumbView.class);
  }

  @Override
  public void unbind() {
    JPCharTestModel2 target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice; afterwards the
    // model holds none of the bound views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardParent = null;
    target.mRlAnswer0 = null;
    target.mRlAnswer1 = null;
    target.mTxtPinyin = null;
    target.htv_anwser = null;
  }
}
