/*
 * bindViews gives the left column the characters of the first shuffled words and the right column
 * the melletia of those same words in a second order. It tags each card with its word and a side
 * flag, and hands each card to a CardChoiceClickListener. Subclasses must fill words before
 * bindViews runs and must implement playAudio. The slow-play switch and audioEnabled both start
 * from env, and taps on the switch go to an AudioSwitchClickListener.
 */
package com.ralnedex.lingoskill.ui.syllable.syllable_models;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.object.KOChar;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn;

import app.lessonindex.contract.SyllableIndexPresenter;
import app.syllable.learn.card.BaseCardItem;
import app.model.entry.CharInfo;
import app.syllable.learn.card2.AudioSwitchClickListener;
import app.syllable.learn.card2.CardChoiceClickListener;
import app.util2.CommonUtils;
import app.base.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A matching card with characters on the left and melletia on the right, built from the same
 * shuffled words.
 */
public abstract class AbsCharTestModel3<T extends CharInfo> extends BaseCardItem {



    @BindView(R.id.ll_left)
    public LinearLayout mLlLeft;
    @BindView(R.id.ll_right)
    public LinearLayout mLlRight;
    @BindView(R.id.ll_top)
    public LinearLayout mLlTop;
    @BindView(R.id.switch_btn)
    public SlowPlaySwitchBtn mSwichBtn;

    public View rootView;
    public Context context;
    /**
     * Holds every left card followed by every right card, each side in layout order.
     */
    public List<View> cardViews;

    public List<View> pendingViews = new ArrayList<>();
    public List<T> words;
    public List<Long> wordIds;

    public int clickCount = 0;
    public boolean audioEnabled = false;


    public AbsCharTestModel3(SyllableIndexPresenter presenter, Env Env, List<Long> wordIds) {
        super(presenter, Env, 0, R.layout.syllable_card_test_model3);
        this.wordIds = wordIds;
    }

    @Override
    public void bindViews() {
        presenter.getView().setProgressValue(0);

        context = itemView.getContext();
        // words needs at least as many entries as the left column has cards; card i on the left
        // takes words[i] after this shuffle.
        Collections.shuffle(words);
        cardViews = new ArrayList<>();
        for (int i = 0; i < mLlLeft.getChildCount(); i++) {
            CardView cardView = (CardView) mLlLeft.getChildAt(i);
            // Elevation of 2 dp, computed as 2 times density plus 0.5 and truncated, for example 6
            // px at density 3.0.
            cardView.setCardElevation((int) (2 * CommonUtils.getDisplayMetricsFrom(BaseApplication.context, "BaseApplication.getContext()", "BaseApplication.getContext().resources").density + 0.5f));
            CharInfo word = words.get(i);
            cardView.setTag(words.get(i));
            // The second tag, keyed by tag_word, marks left character cards true and right
            // melletia cards false.
            cardView.setTag(R.id.tag_word, true);
            TextView tv_top = cardView.findViewById(R.id.tv_top);
            TextView tv_middle = cardView.findViewById(R.id.tv_middle);
            TextView tv_bottom = cardView.findViewById(R.id.tv_bottom);
            CommonUtils.setThreeVisibility(tv_top, View.GONE, tv_top, View.GONE, tv_bottom, View.GONE);
            VdsAgent.onSetViewVisibility(tv_bottom, View.GONE);
            tv_middle.setText(((KOChar) word).getCharacter());
            cardView.setOnClickListener(new CardChoiceClickListener(this, cardView, true));
            cardViews.add(cardView);
        }

        // Only the first n words are reshuffled, n being the left card count. With n cards in each
        // column the right side therefore shows the same words in a new order, for example left
        // [A,B,C] and right [C,A,B].
        Collections.shuffle(words.subList(0, mLlLeft.getChildCount()));
        for (int i = 0; i < mLlRight.getChildCount(); i++) {
            CardView cardView = (CardView) mLlRight.getChildAt(i);
            cardView.setCardElevation((int) (2 * CommonUtils.getDisplayMetricsFrom(BaseApplication.context, "BaseApplication.getContext()", "BaseApplication.getContext().resources").density + 0.5f));
            CharInfo word = words.get(i);
            cardView.setTag(word);
            cardView.setTag(R.id.tag_word, false);
            TextView tv_middle = cardView.findViewById(R.id.tv_middle);
            tv_middle.setText(((KOChar) word).getMelletia());
            cardView.setOnClickListener(new CardChoiceClickListener(this, cardView, false));
            cardViews.add(cardView);
        }

        mSwichBtn.setResOpen(R.drawable.ic_play_switch_close);
        mSwichBtn.setResClose(R.drawable.ic_play_switch_open);
        // setChecked is called before init, and audioEnabled copies the same env flag.
        mSwichBtn.setChecked(env.wordModel6AudioSwitch);
        mSwichBtn.init();
        audioEnabled = env.wordModel6AudioSwitch;

        mSwichBtn.setOnClickListener(new AudioSwitchClickListener(this));

    }


    /**
     * Hides the frame_layout child of the given card; it throws if that card has no such child.
     */
    public final void hideFrameLayout(View frameLayout) {
        FrameLayout fl = frameLayout.findViewById(R.id.frame_layout);
        fl.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(fl, View.GONE);
    }

    public abstract void playAudio(String soundFile);

}
