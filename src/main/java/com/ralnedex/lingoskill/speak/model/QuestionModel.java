/*
 * Builds one multiple-choice question inside a given FrameLayout. It inflates the layout, records
 * the correct option on the PodSelect, shuffles a copy of the options and asks the fragment for
 * their labels. Up to four answer frames are then shown, each with an AnswerClickListener that
 * shares the shuffled list, and the clear icon, if present, gets a RetryClickListener.
 */
package com.ralnedex.lingoskill.speak.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.quavovia.R;

import com.ralnedex.lingoskill.speak.object.PodSelect;
import com.ralnedex.lingoskill.speak.ui.SpeakTestFragment;

import app.model.entry.WordInfo;
import speak.test.AnswerClickListener;
import speak.test.RetryClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class QuestionModel<F extends WordInfo> {

    public PodSelect<F> podSelect;
    public Context context;
    public SpeakTestFragment fragment;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.fl_answer_1)
    public FrameLayout mFlAnswer1;
    @BindView(R.id.fl_answer_2)
    public FrameLayout mFlAnswer2;
    @BindView(R.id.fl_answer_3)
    public FrameLayout mFlAnswer3;
    @BindView(R.id.fl_answer_4)
    public FrameLayout mFlAnswer4;

    @BindView(R.id.iv_clear)
    public ImageView mIvClear;


    public QuestionModel(FrameLayout flModel, Context context, SpeakTestFragment fragment, PodSelect<F> podSelect) {
        this.podSelect = podSelect;
        this.fragment = fragment;
        this.context = context;

        // Removes any earlier question so the container holds only this one; ButterKnife.bind must
        // run before the bound views below are touched.
        flModel.removeAllViews();
        View view = LayoutInflater.from(this.context).inflate(R.layout.model_question_1, flModel, false);
        flModel.addView(view);
        ButterKnife.bind(this, view);


        // An empty listener still makes the container clickable, so taps on it are consumed here.
        flModel.setOnClickListener(v -> {
        });
        // answer is a 1-based number held as text: "2" selects options.get(1), and non-numeric
        // text throws NumberFormatException.
        this.podSelect.setAnswerWord(podSelect.getOptions().get(Integer.valueOf(podSelect.getAnswer()) - 1));
        // Shuffles a copy, so the option order in podSelect stays as loaded.
        ArrayList<F> optionsList = new ArrayList<>();
        optionsList.addAll(podSelect.getOptions());
        Collections.shuffle(optionsList);


        List<String> chineseOptionList = this.fragment.buildChoices(mTvTitle, podSelect, optionsList);


        ArrayList<FrameLayout> flList = new ArrayList<>();
        flList.add(mFlAnswer1);
        flList.add(mFlAnswer2);
        flList.add(mFlAnswer3);
        flList.add(mFlAnswer4);

        // Hiding all four frames first leaves the unused ones gone when fewer than four labels
        // come back; more than four labels would run past flList.
        for (FrameLayout fl : flList) {
            fl.setVisibility(View.GONE);
        }

        for (int i = 0; i < chineseOptionList.size(); i++) {
            FrameLayout fl = flList.get(i);
            fl.setVisibility(View.VISIBLE);
            TextView tvOption = (TextView) fl.getChildAt(0);
            tvOption.setText(chineseOptionList.get(i));
            // The tag is the frame's index, which matches optionsList.get(i) in the shuffled list.
            fl.setTag(i);
            fl.setOnClickListener(new AnswerClickListener(this, optionsList, fl, flList));
        }


        if (mIvClear != null) {
            mIvClear.setOnClickListener(new RetryClickListener(this));
        }
    }
}
