/*
 * Binds a JPCharTestModel target's card, two answer cards, pinyin text, answer thumbnail, question
 * image and audio image from the given view. Each lookup is checked against its expected type by
 * Utils.castView. strokes_view_0, strokes_view_1, tv_left and tv_right are type-checked but not
 * stored. unbind nulls the seven stored fields and refuses a second call with
 * IllegalStateException.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.quavovia.R;

import com.ralnedex.lingoskill.widget.stroke_order_view.HwCharThumbView;

public class JPCharTestModel_ViewBinding implements Unbinder {
    public JPCharTestModel target;

    public JPCharTestModel_ViewBinding(JPCharTestModel target, View source) {
        this.target = target;

        target.mCardParent = Utils.castView(source.findViewById(R.id.card_content), R.id.card_content, "field 'mCardParent'", CardView.class);
        // These two stroke views are only cast for a type check; neither result is assigned to
        // target.
        Utils.castView(source.findViewById(R.id.strokes_view_0), R.id.strokes_view_0, "field 'mHwView0'", HwCharThumbView.class);
        Utils.castView(source.findViewById(R.id.strokes_view_1), R.id.strokes_view_1, "field 'mHwView1'", HwCharThumbView.class);
        target.mRlAnswer0 = Utils.castView(source.findViewById(R.id.rl_answer_0), R.id.rl_answer_0, "field 'mRlAnswer0'", CardView.class);
        target.mRlAnswer1 = Utils.castView(source.findViewById(R.id.rl_answer_1), R.id.rl_answer_1, "field 'mRlAnswer1'", CardView.class);
        target.mTxtPinyin = Utils.castView(source.findViewById(R.id.txt_pinyin), R.id.txt_pinyin, "field 'mTxtPinyin'", TextView.class);
        target.htv_anwser = Utils.castView(source.findViewById(R.id.htv_answer), R.id.htv_answer, "field 'htv_anwser'", HwCharThumbView.class);
        target.iv_question = Utils.castView(source.findViewById(R.id.iv_question), R.id.iv_question, "field 'iv_question'", ImageView.class);
        // tv_left and tv_right are likewise only type-checked, so they never reach target.
        Utils.castView(source.findViewById(R.id.tv_left), R.id.tv_left, "field 'tv_left'", TextView.class);
        Utils.castView(source.findViewById(R.id.tv_right), R.id.tv_right, "field 'tv_right'", TextView.class);
        target.mImgPlay = Utils.castView(source.findViewById(R.id.iv_audio), R.id.iv_audio, "field 'mImgPlay'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local and nulls the binding's reference first, so a repeated unbind
        // throws instead of clearing again.
        JPCharTestModel target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardParent = null;
        target.mRlAnswer0 = null;
        target.mRlAnswer1 = null;
        target.mTxtPinyin = null;
        target.htv_anwser = null;
        target.iv_question = null;
        target.mImgPlay = null;

    }
}
