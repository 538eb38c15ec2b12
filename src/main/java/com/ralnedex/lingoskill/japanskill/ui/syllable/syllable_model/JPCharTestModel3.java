/*
 * Builds a matching exercise. loadData fetches each id's JPChar through the shared JPCharDao and
 * shuffles them. bindViews then fills the left column with getPing or getPian text and the right
 * column with the same characters' romaji in a different order. Each card carries its JPChar as a
 * tag, a tag_word flag and a CardSelectClickListener, and the slow-play switch starts from env.
 * playAudio builds an mp3 path for a romaji and hands it to the presenter. loadData must run
 * before bindViews, which otherwise returns without binding anything.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.JPChar;
import com.ralnedex.lingoskill.object.JPCharDao;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn;

import app.base.BaseApplication;
import app.achievement.DatabaseManager;
import app.lessonindex.contract.SyllableIndexPresenter;
import app.syllable.learn.card.AudioSwitchClickListener;
import app.syllable.learn.card.CardSelectClickListener;
import app.syllable.learn.card.BaseCardItem;
import app.util.LanguageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JPCharTestModel3 extends BaseCardItem {

    @BindView(R.id.ll_left)
    public LinearLayout mLlLeft;
    @BindView(R.id.ll_right)
    public LinearLayout mLlRight;
    @BindView(R.id.ll_top)
    public LinearLayout mLlTop;
    @BindView(R.id.switch_btn)
    public SlowPlaySwitchBtn mSwichBtn;

    public List<View> pendingViews = new ArrayList<>();
    /**
     * Filled by bindViews: all left-column cards first, then all right-column cards, in child
     * order.
     */
    public List<View> cardViews;
    /**
     * Primary keys of the characters to test; loadData resolves them one by one in list order
     * before shuffling.
     */
    public List<Long> ids;
    public List<JPChar> chars;
    public int selectedIndex = 0;
    /**
     * Copied from env.wordModel6AudioSwitch at bind time, so it starts in step with the switch's
     * checked state.
     */
    public boolean audioEnabled = false;
    public View placeholderView;


    public Context context;

    public JPCharDao charDao;

    public JPCharTestModel3(SyllableIndexPresenter indexPresenter, Env env, List<Long> ids) {
        super(indexPresenter, env, 0, R.layout.syllable_card_test_model3);
        this.ids = ids;
        // lazily create the shared database manager
        if (DatabaseManager.instance == null) {
            synchronized (DatabaseManager.class) {
                if (DatabaseManager.instance == null) {
                    DatabaseManager.instance = new DatabaseManager(LingoSkillApplication.instance);
                }
            }
        }
        // The DAO is fetched once here and reused by every later loadData call on this card.
        charDao = DatabaseManager.instance.getJpCharDao();
    }

    @Override
    public void loadData() {

        // chars is rebuilt on each call, so reloading replaces earlier results instead of
        // appending to them.
        chars = new ArrayList<>();
        for (Long id : ids) {
            chars.add(charDao.load(id));
        }
        Collections.shuffle(chars);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void bindViews() {

        // Guards against bindViews running before loadData or with an empty id list; no card,
        // listener or switch gets set up in that case.
        if (chars == null || chars.size() == 0) {
            return;
        }

        presenter.getView().setProgressValue(0);
        context = itemView.getContext();

        // A second shuffle here means a rebind gets a fresh order even if loadData is not run
        // again.
        Collections.shuffle(chars);

        cardViews = new ArrayList<>();
        for (int i = 0; i < mLlLeft.getChildCount(); i++) {
            CardView cardView = (CardView) mLlLeft.getChildAt(i);
            // Converts 2dp to pixels with rounding: at density 3.0 this is 3.0*2+0.5 = 6.5,
            // truncated to 6 px.
            cardView.setCardElevation((int) (BaseApplication.getContext().getResources().getDisplayMetrics().density * 2.0F + 0.5F));

            JPChar c = chars.get(i);
            cardView.setTag(chars.get(i));
            // The boolean tag marks which column a card belongs to (true on the left, false on the
            // right), matching the flag passed to CardSelectClickListener.
            cardView.setTag(R.id.tag_word, true);
            TextView t1 = cardView.findViewById(R.id.tv_top);
            TextView t2 = cardView.findViewById(R.id.tv_middle);
            TextView t3 = cardView.findViewById(R.id.tv_bottom);
            bindTopCard(c, t1, t2, t3);

            cardView.setOnClickListener(new CardSelectClickListener(this, cardView, true));
            cardViews.add(cardView);
        }
        // Reorders only the first left-count characters. When both columns have the same number of
        // cards, the right column then shows the same characters as the left, just in a new order.
        Collections.shuffle(chars.subList(0, mLlLeft.getChildCount()));

        for (int i = 0; i < mLlRight.getChildCount(); i++) {
            CardView cardView = (CardView) mLlRight.getChildAt(i);
            cardView.setCardElevation((int) (BaseApplication.getContext().getResources().getDisplayMetrics().density * 2.0F + 0.5F));

            // Indexes the reshuffled list, so the right card at position i usually holds a
            // different character than the left card at i.
            JPChar c = chars.get(i);
            cardView.setTag(c);
            cardView.setTag(R.id.tag_word, false);
            TextView t1 = cardView.findViewById(R.id.tv_middle);
            bindBottomCard(c, t1);

            cardView.setOnClickListener(new CardSelectClickListener(this, cardView, false));
            cardViews.add(cardView);
        }

        // audio
        mSwichBtn.setResOpen(R.drawable.ic_play_switch_close);
        mSwichBtn.setResClose(R.drawable.ic_play_switch_open);
        mSwichBtn.setChecked(env.wordModel6AudioSwitch);
        mSwichBtn.init();
        // Mirrors the value given to setChecked so code reading audioEnabled agrees with the
        // switch before any click.
        audioEnabled = env.wordModel6AudioSwitch;
        mSwichBtn.setOnClickListener(new AudioSwitchClickListener(this));
    }

    /**
     * Expects view to contain a frame_layout child; the GONE change is also reported to VdsAgent,
     * as the other visibility changes in this file are.
     */
    public final void hideFrame(View view) {
        FrameLayout frameLayout = view.findViewById(R.id.frame_layout);
        frameLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(frameLayout, View.GONE);
    }

    /**
     * Each listed keyLanguage value selects one env directory, and any other value keeps
     * env.dataDir. Language group 3 switches the file prefix to "jpcnup-zy-". For example, luoma
     * "ka" outside group 3 gives dirPath + "jpcn-zy-ka.mp3". The finished path is passed to
     * presenter.showTitle.
     */
    public void playAudio(String luoma) {
        String audioPath;
        String dirPath = env.dataDir;
        switch (env.keyLanguage) {
            case 3:
            case 18:
                dirPath = env.enMainDir;
                break;
            case 1:
            case 12:
                dirPath = env.jsMainDir;
                break;
            case 5:
            case 15:
                dirPath = env.frMainDir;
                break;
            case 6:
            case 16:
                dirPath = env.deMainDir;
                break;
            case 2:
            case 13:
                dirPath = env.koMainDir;
                break;
            case 4:
            case 14:
                dirPath = env.esMainDir;
                break;
            case 8:
            case 17:
                dirPath = env.ptMainDir;
                break;
            case 23:
            case 24:
                dirPath = env.itMainDir;
                break;
            case 21:
            case 22:
                dirPath = env.ruMainDir;
                break;
            case 19:
                dirPath = env.jpupupMainDir;
                break;
            case 25:
            case 26:
                dirPath = env.arMainDir;
                break;
            case 20:
                dirPath = env.krupupMainDir;
        }
        // Only the file prefix depends on the language group; the directory comes entirely from
        // the switch above.
        if (LanguageUtil.INSTANCE.getLanguageGroup() == 3) {
            audioPath = dirPath + "jpcnup-zy-" + luoma + ".mp3";
        } else {
            audioPath = dirPath + "jpcn-zy-" + luoma + ".mp3";
        }
        presenter.showTitle(audioPath);
    }

    /**
     * Hides the top and bottom text views so only the middle one shows, holding getPing() when
     * env.isPing is set and getPian() otherwise.
     */
    public void bindTopCard(JPChar c, TextView t1, TextView t2, TextView t3) {
        t1.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(t1, View.GONE);
        t3.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(t3, View.GONE);
        if (env.isPing) {
            t2.setText(c.getPing());
        } else {
            t2.setText(c.getPian());
        }
    }

    /**
     * Used for right-column cards and for the third line of option cards, so romaji always comes
     * from getLuoMa().
     */
    public void bindBottomCard(JPChar c, TextView t1) {
        t1.setText(c.getLuoMa());
    }

    /**
     * Shows no top line, the getPing or getPian text in the middle, and romaji in t3 via
     * bindBottomCard.
     */
    public void bindOptionCard(JPChar c, TextView t1, TextView t2, TextView t3) {
        t1.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(t1, View.GONE);

        if (env.isPing) {
            t2.setText(c.getPing() + "");
        } else {
            t2.setText(c.getPian());
        }
        bindBottomCard(c, t3);
    }
}
