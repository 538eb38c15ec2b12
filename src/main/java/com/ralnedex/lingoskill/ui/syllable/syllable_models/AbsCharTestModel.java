/*
 * Drives a two-choice character quiz card. bindViews shows the correct answer's melletia as the
 * prompt and fills the two answer cards from shuffled choices; onClick grades the card that was
 * tapped. Subclasses must fill choices and correctAnswer before bindViews runs, and the casts need
 * this object to be a CharTestModel and each choice to be a KOChar. A correct tap locks and marks
 * the card, reveals the answer character and posts a ModelStartTask 800 ms later. A wrong tap
 * shakes the card, marks and disables the choice, and hands it to a FrameHighlightConsumer 300 ms
 * later on the main thread.
 */
package com.ralnedex.lingoskill.ui.syllable.syllable_models;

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

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.object.KOChar;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.widget.stroke_order_view.HwCharThumbView;

import app.lessonindex.contract.SyllableIndexPresenter;
import app.syllable.learn.card.BaseCardItem;
import app.model.entry.CharInfo;
import app.syllable.learn.card2.FrameHighlightConsumer;
import app.syllable.learn.card2.ModelStartTask;
import app.util2.CommonUtils;
import app.lingo.core.lang.korean.syllable.models.CharTestModel;
import app.base.BaseApplication;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class AbsCharTestModel<T extends CharInfo> extends BaseCardItem implements View.OnClickListener {


    @BindView(R.id.card_content)
    public CardView mCardParent;
    @BindView(R.id.htv_answer)
    public HwCharThumbView htv_anwser;
    @BindView(R.id.txt_pinyin)
    public TextView mTxtPinyin;
    @BindView(R.id.rl_answer_0)
    public CardView mRlAnswer0;
    @BindView(R.id.rl_answer_1)
    public CardView mRlAnswer1;
    @BindView(R.id.iv_audio)
    public ImageView mImgPlay;
    @BindView(R.id.iv_question)
    public ImageView iv_question;

    public Context context;
    /**
     * Filled in bindViews in display order, so answerViews[i] shows choices[i] after the shuffle.
     */
    public List<CardView> answerViews = new ArrayList<>();
    public T question;
    public List<T> choices;
    public T correctAnswer;
    public long delay;


    public AbsCharTestModel(SyllableIndexPresenter presenter, Env Env, int orderId, int delay) {
        super(presenter, Env, orderId, R.layout.syllable_card_test_model);
        this.delay = delay;
    }

    @Override
    public void bindViews() {
        presenter.getView().setProgressValue(1);
        context = itemView.getContext();
        mRlAnswer0.setOnClickListener(this);
        mRlAnswer1.setOnClickListener(this);
        mCardParent.setOnClickListener(this);

        answerViews.add(mRlAnswer0);
        answerViews.add(mRlAnswer1);

        // The prompt is read through a cast to CharTestModel, which this object must be, or the
        // cast throws.
        mTxtPinyin.setText(((CharTestModel) this).correctAnswer.getMelletia());

        // choices needs at least two entries, and only the first two after the shuffle are shown.
        // For example, [A,B,C] shuffled to [C,A,B] shows C and A.
        Collections.shuffle(choices);
        for (int i = 0; i < answerViews.size(); i++) {
            CharInfo word = choices.get(i);

            answerViews.get(i).setTag(word);
            TextView tv_middle;

            // Each answer card must hold a FrameLayout whose first child is the thumb view and
            // whose second child is the text; otherwise the casts below fail.
            FrameLayout container = (FrameLayout) answerViews.get(i).getChildAt(0);
            HwCharThumbView charThumbView = (HwCharThumbView) container.getChildAt(0);
            tv_middle = (TextView) container.getChildAt(1);
            charThumbView.setAHanzi(word.getCharPath());
            tv_middle.setText(((KOChar) word).getCharacter());
        }

    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A tap on the card body only reports the click. Only the answer cards carry a word tag,
        // so only they are graded.
        if (v.getId() == R.id.card_content) {
            onOptionClicked();
            return;
        }
        // onOptionClicked runs for every tap, before any grading.
        onOptionClicked();

        T word = (T) v.getTag();
        // Correctness follows T's equals, so a choice counts only when it equals correctAnswer.
        if (word.equals(correctAnswer)) {
            v.setClickable(false);
            ((CardView) v).getChildAt(0).setBackgroundResource(R.drawable.bg_word_model_correct);
            // On Lollipop and above the correct card is raised by 15 dp, computed as 15 times
            // density plus 0.5 and truncated, for example 45 px at density 3.0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((CardView) v).setTranslationZ((int) (15 * CommonUtils.getDisplayMetricsFrom(BaseApplication.context, "BaseApplication.getContext()", "BaseApplication.getContext().resources").density + 0.5f));
            }
            iv_question.setVisibility(View.GONE);
            htv_anwser.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(htv_anwser, View.VISIBLE);
            htv_anwser.setAHanzi(correctAnswer.getCharPath());

            // Posting on the card runs the task on the UI thread 800 ms later, which leaves the
            // marked answer visible in the meantime.
            mCardParent.postDelayed(new ModelStartTask(this), 800);
        } else {
            mCardParent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_shake));
            // Disabling the wrong card keeps the same wrong choice from being graded twice.
            v.setClickable(false);
            FrameLayout answerFrame = (FrameLayout) ((CardView) v).getChildAt(0);
            answerFrame.setBackgroundResource(R.drawable.bg_word_model_wrong);
            // The timer fires on the io scheduler, but the consumer runs on the main thread
            // because of observeOn; any error is only printed.
            Observable.timer(300, TimeUnit.MILLISECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FrameHighlightConsumer(this, answerFrame), Throwable::printStackTrace);
        }
    }


    public abstract void onOptionClicked();

}
