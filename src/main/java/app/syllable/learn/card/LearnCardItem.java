/*
 * Learning card for one character. loadData reads the character and its stroke parts from the
 * database. bindViews, called after inflation, wires a swipe view holding a single card with a
 * stroke-order view and a title. Tapping the card passes the character's audio path to the
 * presenter through playAudio, and swiping it away posts a StopRunnable through SwipeListener.
 * loadData must run before the card is bound, because the adapter and playAudio read jpChar.
 */
package app.syllable.learn.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cn.quavovia.R;

import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.JPChar;
import com.ralnedex.lingoskill.object.JPCharPart;
import com.ralnedex.lingoskill.japanskill.learn.object.JPCharPartDao;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.widget.flingView.BaseCardAdapter;
import com.ralnedex.lingoskill.widget.flingView.SwipeCardsView;
import com.ralnedex.lingoskill.widget.stroke_order_view.HwView;

import app.achievement.DatabaseManager;
import app.db.jpchar.JpCharDaoHolder;
import app.lessonindex.contract.SyllableIndexPresenter;
import app.util.LanguageUtil;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习卡片，包含笔顺视图和标题
 */

public class LearnCardItem extends BaseCardItem {

    public JPChar jpChar;
    /**
     * Stroke directions and paths are parallel lists: entry i of each comes from the same part, in
     * PartIndex order.
     */
    public List<String> directions = new ArrayList<>();
    public List<String> paths = new ArrayList<>();
    public SwipeCardsView swipeView;
    public HwView strokesView;
    public TextView titleView;
    public TextView flashView;
    /**
     * Set in bindViews before the adapter is attached, so CardAdapter can inflate with it.
     */
    public Context context;

    public LearnCardItem(SyllableIndexPresenter presenter, Env env, int charId) {
        super(presenter, env, charId, R.layout.syllable_card_learn_model);
    }

    @Override
    public void release() {
        // strokesView exists only after the adapter has bound the card, so a release before
        // binding skips the destroy.
        if (null != strokesView) {
            strokesView.destroy();
        }
        itemView = null;
    }

    @Override
    public void loadData() {
        // Lazily creates the shared DatabaseManager with double-checked locking before loading the
        // character by id; an id with no row leaves jpChar null.
        if (DatabaseManager.instance == null) {
            synchronized (DatabaseManager.class) {
                if (DatabaseManager.instance == null) {
                    DatabaseManager.instance = new DatabaseManager(LingoSkillApplication.app);
                }
            }
        }
        jpChar = DatabaseManager.instance.getJpCharDao().load(charId);
        if (DatabaseManager.instance == null) {
            synchronized (DatabaseManager.class) {
                if (DatabaseManager.instance == null) {
                    DatabaseManager.instance = new DatabaseManager(LingoSkillApplication.app);
                }
            }
        }
        if (JpCharDaoHolder.instance == null) {
            synchronized (JpCharDaoHolder.class) {
                if (JpCharDaoHolder.instance == null) {
                    JpCharDaoHolder.getInstance();
                }
            }
        }
        // The part DAO is reached through JpCharDaoHolder.instance, not through the
        // DatabaseManager used for the character itself.
        JPCharPartDao jpCharPartDao = JpCharDaoHolder.instance.getDaoSession().getJPCharPartDao();
        QueryBuilder<JPCharPart> qb = jpCharPartDao.queryBuilder();
        qb.orderAsc(JPCharPartDao.Properties.PartIndex);
        qb.where(JPCharPartDao.Properties.CharId.eq(charId));
        // Each call appends to directions and paths without clearing them first.
        for (JPCharPart part : (List<JPCharPart>) qb.list()) {
            directions.add(part.getPartDirection());
            paths.add(part.getPartPath());
        }
    }

    @Override
    public void bindViews() {
        // Sets the presenter's progress to 1 as soon as the learning card is bound.
        presenter.getView().setProgressValue(1);
        context = itemView.getContext();
        swipeView = itemView.findViewById(R.id.fling_view);
        swipeView.enableSwipe(true);
        swipeView.setCardsSlideListener(new SwipeListener(this));
        // Swipe and tap events reach SwipeListener through setCardsSlideListener; the adapter only
        // builds the card content.
        swipeView.setAdapter(new CardAdapter(null));
        flashView = itemView.findViewById(R.id.tv_flash);
        flashView.setText(R.string.swip_pic_into_next);
    }

    public void playAudio() {
        SyllableIndexPresenter fgMain = presenter;
        // Uses the same directory choice and file prefix as AnswerClickListener, so the learning
        // card and the quiz name the same mp3 for a given romanization.
        StringBuilder append = new StringBuilder().append((env.keyLanguage != 1 && env.keyLanguage != 12 ? env.keyLanguage == 2 || env.keyLanguage == 13 ? env.koMainDir : env.keyLanguage == 3 || env.keyLanguage == 18 ? env.enMainDir : env.keyLanguage == 4 || env.keyLanguage == 14 ? env.esMainDir : env.keyLanguage == 5 || env.keyLanguage == 15 ? env.frMainDir : env.keyLanguage == 6 || env.keyLanguage == 16 ? env.deMainDir : env.keyLanguage == 8 || env.keyLanguage == 17 ? env.ptMainDir : env.keyLanguage == 19 ? env.jpupupMainDir : env.keyLanguage == 20 ? env.krupupMainDir : env.keyLanguage == 21 || env.keyLanguage == 22 ? env.ruMainDir : env.keyLanguage == 23 || env.keyLanguage == 24 ? env.itMainDir : env.keyLanguage == 25 || env.keyLanguage == 26 ? env.arMainDir : env.dataDir : env.jsMainDir));
        String luoma = jpChar.getLuoMa();
        StringBuilder fileName = new StringBuilder().append(LanguageUtil.INSTANCE.getLanguageGroup() == 3 ? "jpcnup-zy-" : "jpcn-zy-");
        fgMain.showTitle(append.append(fileName.append(luoma).append(".mp3").toString()).toString());
    }

    public class CardAdapter extends BaseCardAdapter {
        public final LearnCardItem outer = LearnCardItem.this;
        public CardAdapter(SwipeListener listener) {
        }

        @Override
        public int getCardLayoutId() {
            return R.layout.item_review_card_learn;
        }

        @Override
        public int getCount() {
            // The stack holds exactly one card, the current character.
            return 1;
        }

        @Override
        public void onBindData(int i, View view) {
            FrameLayout cardContainer = (CardView) view;
            View content = LayoutInflater.from(context).inflate(R.layout.layout_test_card_syllable, null, false);
            cardContainer.addView(content);

            strokesView = view.findViewById(R.id.strokes_view);
            strokesView.setOnClickListener(new HwAnimClickListener(this));
            // Stroke animation setup is deferred by 500 ms through HwAnimSetupTask, and taps on
            // the stroke view go to HwAnimClickListener.
            strokesView.postDelayed(new HwAnimSetupTask(this), 500);

            titleView = content.findViewById(R.id.tv_title);
            titleView.setText(jpChar.getLuoMa());

            // 根据 env.isPing 决定标题前缀
            if (env.isPing) {
                titleView.setText(jpChar.getPian() + "/" + jpChar.getLuoMa());
            } else {
                titleView.setText(jpChar.getPing() + "/" + jpChar.getLuoMa());
            }
            jpChar.getPian();
        }
    }
}
