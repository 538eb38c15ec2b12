package com.ralnedex.lingoskill.ui.learn.exam_model;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quavovia.R;

import app.learn.exam.view.KeyboardToggleClickListener;
import app.learn.presenter.exam.StudyView;

/**
 * The keyboard form of the exam sentence (ExamModelLoader picks it while env.isKeyboard is on): the
 * learner types the sentence with the system keyboard and checks it with check_button. Only the
 * fields its own binding sets are used; the tile keyboard of the parent is not in this layout.
 */
public class AbsSentenceExamModel01Hand extends AbsSentenceExamModel01 {

  public TextView mTvTrans;
  public ImageView mIvAudioSmall;
  public Button mCheckButton;

  public AbsSentenceExamModel01Hand(StudyView view, long itemId) {
    super(view, itemId, R.layout.abs_sentence_exam_model_01_hand);
  }

  @Override
  public void setupViews() {
    mTvTrans.setText(getTranslations());
    mIvAudioSmall.setOnClickListener(v -> host.loadImage(getTitle(), mIvAudioSmall));
    mCheckButton.setOnClickListener(v -> checkAnswer());
    mBtnNext.setVisibility(View.GONE);
    mBtnNext.setOnClickListener(v -> host.goBack());
    View btnTry = rootView.findViewById(R.id.btn_try);
    if (btnTry != null) {
      btnTry.setOnClickListener(new KeyboardToggleClickListener(this));
    }
  }

  /** Judged as the tile form judges card_confirm; a wrong answer shows the right sentence. */
  public final void checkAnswer() {
    mCheckButton.setEnabled(false);
    mEditContent.setFocusable(false);
    boolean right = isReady();
    host.getPresenter().setPlaying(right);
    if (right) {
      mEditContent.setTextColor(context.getResources().getColor(R.color.color_43CC93));
      mIvExamOk.setVisibility(View.VISIBLE);
      mTvPrompt.setVisibility(View.GONE);
    } else {
      mEditContent.setTextColor(context.getResources().getColor(R.color.color_FF6666));
      mTvPrompt.setText(getPromptText());
      mTvPrompt.setVisibility(View.VISIBLE);
      mIvExamOk.setVisibility(View.GONE);
      host.getPresenter().hideLoading();
    }
    mLlPrompt.setVisibility(View.VISIBLE);
    mBtnNext.setVisibility(View.VISIBLE);
  }
}
