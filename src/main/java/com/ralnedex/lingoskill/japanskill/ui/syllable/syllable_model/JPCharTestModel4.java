/*
 * Builds a multiple-choice question: the title shows one character's romaji, and each option card
 * shows a character's getPing or getPian text. loadData resolves the ids through the shared
 * JPCharDao, shuffles them and picks the first as the answer. bindViews reshuffles and binds each
 * character to the card whose id is rl_answer_ followed by its index, attaching an
 * AnswerClickListener. loadData must run first, with at least one id.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model;

import android.content.Context;
import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import cn.quavovia.R;

import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.JPChar;
import com.ralnedex.lingoskill.object.JPCharDao;
import com.ralnedex.lingoskill.unity.env.Env;

import app.base.BaseApplication;
import app.achievement.DatabaseManager;
import app.lessonindex.contract.SyllableIndexPresenter;
import app.syllable.learn.card.AnswerClickListener;
import app.syllable.learn.card.BaseCardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JPCharTestModel4 extends BaseCardItem {

    public List<Long> ids;
    public Context context;

    public List<JPChar> chars;
    public CardView cardView;
    public JPChar answerChar;
    public long timestamp;
    public boolean answered;
    @BindView(R.id.ll_title)
    public LinearLayout mLlTitle;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.ll_option)
    public LinearLayout mLlOption;

    public JPCharDao charDao;


    public JPCharTestModel4(SyllableIndexPresenter indexPresenter, Env env, List<Long> ids) {
        super(indexPresenter, env, 0, R.layout.syllable_card_test_model4);
        this.ids = ids;
        // lazily create the shared database manager
        if (DatabaseManager.instance == null) {
            synchronized (DatabaseManager.class) {
                if (DatabaseManager.instance == null) {
                    DatabaseManager.instance = new DatabaseManager(LingoSkillApplication.instance);
                }
            }
        }
        charDao = DatabaseManager.instance.getJpCharDao();
    }

    @Override
    public void loadData() {

        chars = new ArrayList<>();
        for (Long id : ids) {
            chars.add(charDao.load(id));
        }
        Collections.shuffle(chars);

        // Taken before bindViews reshuffles, so the answer's position among the options is random.
        // An empty id list makes get(0) throw here.
        answerChar = chars.get(0);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void bindViews() {
        // Sets the progress value to 1.
        presenter.getView().setProgressValue(1);
        context = itemView.getContext();


        // do answer
        mTvTitle.setText(answerChar.getLuoMa());


        // The option count equals chars.size(), so the layout needs an rl_answer_N card for every
        // index from 0 to size-1.
        Collections.shuffle(chars);
        for (int i = 0; i < chars.size(); i++) {

            int id = getAnswerViewId(i);
            JPChar c = chars.get(i);
            CardView v = (CardView) itemView.findViewById(id);
            v.setTag(c);
            v.setOnClickListener(new AnswerClickListener(this, v, c));
            TextView mTvChar = v.findViewById(R.id.tv_middle);
            if (env.isPing) {
                mTvChar.setText(c.getPing());
            } else {
                mTvChar.setText(c.getPian());
            }
        }
    }


    /**
     * Resolves the view id from its resource name at runtime. For example, index 2 looks up
     * "rl_answer_2" in the application package. getIdentifier returns 0 when no such id exists,
     * which becomes an IllegalArgumentException.
     */
    public int getAnswerViewId(int index) {
        String name = "rl_answer_" + index;
        Context appContext = BaseApplication.getContext();
        Resources resources = appContext.getResources();
        int id = resources.getIdentifier(name, "id", appContext.getPackageName());
        if (id == 0)
            throw new IllegalArgumentException();
        return id;
    }
}
