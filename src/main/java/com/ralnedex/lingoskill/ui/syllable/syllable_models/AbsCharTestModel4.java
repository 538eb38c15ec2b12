/*
 * Builds a multiple-choice character card. The title shows the question word's melletia, and each
 * shuffled word fills the answer card named rl_answer_ plus its index. The title is read through a
 * cast to CharChoiceTestModel4, which this object must be. Subclasses must fill words before
 * bindViews runs. An AnswerClickListener receives each card with its word, and selectedCard and
 * isAnswered are not set in this class.
 */
package com.ralnedex.lingoskill.ui.syllable.syllable_models;

import android.content.Context;
import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import cn.quavovia.R;

import com.ralnedex.lingoskill.unity.env.Env;

import app.lessonindex.contract.SyllableIndexPresenter;
import app.syllable.learn.card.BaseCardItem;
import app.model.entry.CharInfo;
import app.syllable.learn.card2.AnswerClickListener;
import app.util2.CommonUtils;
import app.lingo.core.lang.korean.syllable.models.CharChoiceTestModel4;
import app.base.BaseApplication;

import java.util.Collections;
import java.util.List;

public abstract class AbsCharTestModel4<T extends CharInfo> extends BaseCardItem {


    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_title)
    public LinearLayout mLlTitle;
    @BindView(R.id.ll_option)
    public LinearLayout mLlOption;

    public Context context;

    public List<T> words;

    public List<Long> wordIds;
    public T questionWord;

    public CardView selectedCard;
    public boolean isAnswered;


    public AbsCharTestModel4(SyllableIndexPresenter presenter, Env Env, List<Long> wordIds) {
        super(presenter, Env, 0, R.layout.syllable_card_test_model4);
        this.wordIds = wordIds;
    }

    @Override
    public void bindViews() {
        presenter.getView().setProgressValue(1);

        context = itemView.getContext();
        mTvTitle.setText(((CharChoiceTestModel4) this).questionWord.getMelletia());

        Collections.shuffle(words);
        // Each index needs its answer id to resolve and its card to exist in this layout; with
        // four words, the ids for indexes 0 through 3 must all be present.
        for (int i = 0; i < words.size(); i++) {
            int id = getAnswerViewId(i);

            T word = words.get(i);

            CardView cardView = itemView.findViewById(id);
            cardView.setTag(word);
            cardView.setOnClickListener(new AnswerClickListener(this, cardView, word));
            TextView tv_answer = cardView.findViewById(R.id.tv_middle);
            tv_answer.setText(word.getCharacter());
        }


    }


    /**
     * Looks up the id built from rl_answer_ and the index in the application's resources. A result
     * of 0 is rejected with IllegalArgumentException rather than returned.
     */
    public int getAnswerViewId(int index) {
        String iconName = CommonUtils.concatCheckedString("rl_answer_", index, "iconName");
        Context appContext = BaseApplication.context;
        Resources applicationResources = appContext.getResources();
        int applicationResourceId = CommonUtils.getResourceId(BaseApplication.context, "BaseApplication.getContext()", applicationResources, iconName, "id");
        if (applicationResourceId == 0)
            throw new IllegalArgumentException();
        else
            return applicationResourceId;
    }

}
