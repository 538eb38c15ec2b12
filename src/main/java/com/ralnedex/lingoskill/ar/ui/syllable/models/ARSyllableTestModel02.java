/*
 * Runs a two-choice card: loadData loads the question character and a second character by
 * answerId, and bindViews shows the question's melletia text, shuffles both options onto the
 * answer cards and tags each card with its ARChar. Tapping the parent card replays the question's
 * audio; tapping an answer card also replays it and then checks the card's tag against the
 * question. A right pick marks the card, shows the character and hands off to Model02StartRunnable
 * after 800 ms. A wrong pick shakes the card, disables that option and clears its wrong background
 * after 300 ms.
 */
package com.ralnedex.lingoskill.ar.ui.syllable.models;

import app.util.AudioPathKt;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import cn.quavovia.R;

import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.ARChar;
import com.ralnedex.lingoskill.unity.env.Env;

import app.data.ar.ArDataManager;
import app.syllable.lesson.ClearBackgroundConsumer;
import app.syllable.lesson.Model02StartRunnable;
import app.base.BaseApplication;
import app.syllable.learn.card.BaseCardItem;
import app.lessonindex.contract.SyllableIndexPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 選擇填空
 */

public class ARSyllableTestModel02 extends BaseCardItem implements View.OnClickListener {

    /**
     * Two-option card: pick which of two characters matches the shown melletia. The options are the
     * question character and the character loaded from answerId.
     */
    @BindView(R.id.card_content)
    public CardView mCardParent;

    @BindView(R.id.rl_answer_0)
    public CardView mRlAnswer0;
    @BindView(R.id.rl_answer_1)
    public CardView mRlAnswer1;

    @BindView(R.id.txt_pinyin)
    public TextView mTxtPinyin;
    @BindView(R.id.htv_answer)
    public TextView htv_anwser;
    @BindView(R.id.iv_question)
    public ImageView iv_question;
    @BindView(R.id.iv_audio)
    public ImageView mImgPlay;

    public Context context;
    /**
     * Database id of the second option, given to the constructor and loaded in loadData.
     */
    public long answerId;
    public ARChar question, answer;
    public List<ARChar> options;
    /**
     * Filled in bindViews so that card i shows options.get(i) after shuffling.
     */
    public List<CardView> answerViews = new ArrayList<>();

    private static ArDataManager getDayManager() {
        return ArDataManager.getInstance();
    }

    public ARSyllableTestModel02(SyllableIndexPresenter mainPresenter, Env env, int charId, int answerId) {
        super(mainPresenter, env, charId, R.layout.ar_syllable_card_test_model);
        this.answerId = answerId;
    }

    @Override
    public void loadData() {
        question = getDayManager().getArCharDao().load(charId);
        answer = getDayManager().getArCharDao().load(answerId);
        options = new ArrayList<>();
        options.add(question);
        options.add(answer);
    }

    @Override
    public void bindViews() {
        // Progress value 1, where ARSyllableTestModel01 reports 0.
        presenter.getView().setProgressValue(1);
        context = itemView.getContext();
        mRlAnswer0.setOnClickListener(this);
        mRlAnswer1.setOnClickListener(this);
        mCardParent.setOnClickListener(this);
        answerViews.add(mRlAnswer0);
        answerViews.add(mRlAnswer1);
        mTxtPinyin.setText(question.getMelletia());

        // Either card may end up holding the right answer; onClick checks the tag set below, not
        // the position.
        Collections.shuffle(options);
        for (int i = 0; i < answerViews.size(); i++) {
            ARChar currentAnswer = options.get(i);
            answerViews.get(i).setTag(currentAnswer);
            // Each answer card must hold a FrameLayout whose first child shows the character and
            // whose second shows the melletia text; that second line is hidden, so the pick is
            // made by character only.
            FrameLayout answerView = (FrameLayout) answerViews.get(i).getChildAt(0);
            TextView chineseTextView = (TextView) answerView.getChildAt(0);
            TextView luomaTextView = (TextView) answerView.getChildAt(1);

            chineseTextView.setText(currentAnswer.getCharacter());
            luomaTextView.setText(currentAnswer.getMelletia());
            luomaTextView.setVisibility(View.GONE);
        }
    }


    public void playAudio() {
        String pathName = AudioPathKt.audioFilePath(question.getAudioName() + ".mp3");
        presenter.showImage(pathName, mImgPlay);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.card_content) {
            playAudio();
        } else {
            playAudio();
            CardView answerView = (CardView) v;
            // Correctness is decided by ARChar.equals between the card's tag and the question.
            if (v.getTag().equals(question)) {
                // Made unclickable so further taps on the chosen card are ignored.
                answerView.setClickable(false);
                answerView.getChildAt(0).setBackgroundResource(R.drawable.bg_word_model_correct);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // translationZ exists only from API 21; 15 dp becomes pixels as elsewhere, so
                    // at density 3.0, 15 × 3.0 + 0.5 = 45.5, cast to 45.
                    v.setTranslationZ((int) (BaseApplication.getContext().getResources().getDisplayMetrics().density * 15.0F + 0.5F));
                }

                iv_question.setVisibility(View.GONE);
                htv_anwser.setVisibility(View.VISIBLE);
                htv_anwser.setText(question.getCharacter());

                // The 800 ms delay leaves the correct state on screen before Model02StartRunnable
                // runs.
                mCardParent.postDelayed(new Model02StartRunnable(this), 800);
            } else {
                mCardParent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_shake));
                // The wrong card stays unclickable after its background is cleared, so with two
                // options only the other card can still be picked.
                answerView.setClickable(false);
                FrameLayout answerFrame = (FrameLayout) answerView.getChildAt(0);
                answerFrame.setBackgroundResource(R.drawable.bg_word_model_wrong);
                // The 300 ms timer runs on the io scheduler and switches to the main thread before
                // ClearBackgroundConsumer gets the frame.
                Observable.timer(300, TimeUnit.MILLISECONDS, Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ClearBackgroundConsumer(this, answerFrame), Throwable::printStackTrace);
            }
        }
    }

}
