/*
 * Looks up the views of ARSyllableTestModel02's layout by id, stores them in its fields, and
 * clears those fields again on unbind.
 */
package com.ralnedex.lingoskill.ar.ui.syllable.models;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.quavovia.R;

public class ARSyllableTestModel02_ViewBinding implements Unbinder {
    public ARSyllableTestModel02 target;

    /**
     * Every view is found with findViewById and cast to its field type; no click listeners are set
     * here, because ARSyllableTestModel02 registers itself as listener in bindViews.
     */
    public ARSyllableTestModel02_ViewBinding(final ARSyllableTestModel02 target, View source) {
        this.target = target;

        View view;
        view = source.findViewById(R.id.card_content);
        target.mCardParent = Utils.castView(view, R.id.card_content, "field 'mCardParent'", CardView.class);
        view = source.findViewById(R.id.strokes_view_0);
        Utils.castView(view, R.id.strokes_view_0, "field 'mHwView0'", TextView.class);
        view = source.findViewById(R.id.strokes_view_1);
        Utils.castView(view, R.id.strokes_view_1, "field 'mHwView1'", TextView.class);
        view = source.findViewById(R.id.rl_answer_0);
        target.mRlAnswer0 = Utils.castView(view, R.id.rl_answer_0, "field 'mRlAnswer0'", CardView.class);
        view = source.findViewById(R.id.rl_answer_1);
        target.mRlAnswer1 = Utils.castView(view, R.id.rl_answer_1, "field 'mRlAnswer1'", CardView.class);
        view = source.findViewById(R.id.txt_pinyin);
        target.mTxtPinyin = Utils.castView(view, R.id.txt_pinyin, "field 'mTxtPinyin'", TextView.class);
        view = source.findViewById(R.id.htv_answer);
        target.htv_anwser = Utils.castView(view, R.id.htv_answer, "field 'htv_anwser'", TextView.class);
        view = source.findViewById(R.id.iv_question);
        // iv_question and htv_anwser are the pair onClick swaps on a correct pick: the image is
        // hidden and the text shows the character.
        target.iv_question = Utils.castView(view, R.id.iv_question, "field 'iv_question'", ImageView.class);
        view = source.findViewById(R.id.tv_left);
        Utils.castView(view, R.id.tv_left, "field 'tv_left'", TextView.class);
        view = source.findViewById(R.id.tv_right);
        Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
        view = source.findViewById(R.id.iv_audio);
        // mImgPlay is the icon the card passes to presenter.showImage together with the question's
        // audio path.
        target.mImgPlay = Utils.castView(view, R.id.iv_audio, "field 'mImgPlay'", ImageView.class);
    }

    @Override
    public void unbind() {
        ARSyllableTestModel02 target = this.target;
        // A second unbind finds target null and throws IllegalStateException; otherwise target is
        // dropped first and each stored view field is set to null so the card no longer holds the
        // views.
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
