/*
 * Fills a QuestionModel's view fields by looking up each id in the given root view and casting the
 * result to the field's type, and clears those fields again on unbind.
 */
package com.ralnedex.lingoskill.speak.model;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.quavovia.R;

public class QuestionModel_ViewBinding implements Unbinder {
    public QuestionModel target;

    /**
     * Keeps the target so that unbind can later null the same fields.
     */
    public QuestionModel_ViewBinding(QuestionModel target, View source) {
        this.target = target;

        target.mTvTitle = Utils.castView(source.findViewById(R.id.tv_title), R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mFlAnswer1 = Utils.castView(source.findViewById(R.id.fl_answer_1), R.id.fl_answer_1, "field 'mFlAnswer1'", FrameLayout.class);
        target.mFlAnswer2 = Utils.castView(source.findViewById(R.id.fl_answer_2), R.id.fl_answer_2, "field 'mFlAnswer2'", FrameLayout.class);
        target.mFlAnswer3 = Utils.castView(source.findViewById(R.id.fl_answer_3), R.id.fl_answer_3, "field 'mFlAnswer3'", FrameLayout.class);
        target.mFlAnswer4 = Utils.castView(source.findViewById(R.id.fl_answer_4), R.id.fl_answer_4, "field 'mFlAnswer4'", FrameLayout.class);
        target.mIvClear = Utils.castView(source.findViewById(R.id.iv_clear), R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    }

    @Override
    public void unbind() {
        QuestionModel target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point all view fields of the QuestionModel are null, so its views must not be
        // used again.
        target.mTvTitle = null;
        target.mFlAnswer1 = null;
        target.mFlAnswer2 = null;
        target.mFlAnswer3 = null;
        target.mFlAnswer4 = null;
        target.mIvClear = null;
    }
}
