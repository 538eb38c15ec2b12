/*
 * Runs the same two-choice quiz as JPCharTestModel in a layout where the target's stroke thumbnail
 * and romanization are shown from the start and the answer cards hold only text labels. loadData
 * fetches the target and one distractor, bindViews shuffles them onto two tagged answer cards, and
 * onClick grades a tap by comparing the tag with correctChar. Every tap also plays the target's
 * sound, whose path goes to the presenter's showTitle. A right answer raises the card and calls
 * presenter.showEmpty 800 ms later; a wrong one shakes the card and flags only the tapped answer.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import cn.quavovia.R;

import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.JPChar;
import com.ralnedex.lingoskill.object.JPCharDao;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.widget.stroke_order_view.HwCharThumbView;

import app.lessonindex.contract.SyllableIndexPresenter;
import app.syllable.learn.card.BaseCardItem;
import app.syllable.learn.card.ModelTwoHighlightResetConsumer;
import app.util.LanguageUtil;
import app.achievement.DatabaseManager;
import app.base.BaseApplication;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class JPCharTestModel2 extends BaseCardItem implements View.OnClickListener {

    @BindView(R.id.card_content)
    public CardView mCardParent;
    @BindView(R.id.txt_pinyin)
    public TextView mTxtPinyin;
    @BindView(R.id.rl_answer_0)
    public CardView mRlAnswer0;
    @BindView(R.id.rl_answer_1)
    public CardView mRlAnswer1;
    @BindView(R.id.htv_answer)
    public HwCharThumbView htv_anwser;

    public Context context;
    public JPCharDao charDao;
    public long otherCharId;
    public List<CardView> answerViews = new ArrayList<>();
    public JPChar correctChar;
    public JPChar otherChar;
    public List<JPChar> choices;

    public JPCharTestModel2(SyllableIndexPresenter presenter, Env env, int charId, int otherCharId) {
        super(presenter, env, charId, R.layout.syllable_card_test_model2);
        this.otherCharId = otherCharId;
        // Lazily create the shared database manager
        if (DatabaseManager.instance == null) {
            // Re-checking inside the lock keeps two threads that both saw null from building two
            // managers.
            synchronized (DatabaseManager.class) {
                if (DatabaseManager.instance == null) {
                    LingoSkillApplication application = LingoSkillApplication.instance;
                    DatabaseManager.instance = new DatabaseManager(application);
                }
            }
        }
        DatabaseManager databaseManager = DatabaseManager.instance;
        charDao = databaseManager.getJpCharDao();
    }

    @Override public void loadData() {
        // bindViews and onClick use correctChar and choices, so this has to run first.
        correctChar = charDao.load(charId);
        otherChar = charDao.load(otherCharId);
        choices = new ArrayList<>();
        choices.add(correctChar);
        choices.add(otherChar);
    }

    @Override public void bindViews() {
        presenter.getView().setProgressValue(1);

        context = itemView.getContext();
        mRlAnswer0.setOnClickListener(this);
        mRlAnswer1.setOnClickListener(this);
        mCardParent.setOnClickListener(this);

        answerViews.add(mRlAnswer0);
        answerViews.add(mRlAnswer1);

        mTxtPinyin.setText(correctChar.getLuoMa());
        // The target's stroke thumbnail is filled here, before any tap, unlike the text-only
        // answer cards.
        htv_anwser.setAHanzi(correctChar.getCharPath());
        // After the shuffle, index i of choices goes to answer card i, so the target lands on
        // either card.
        Collections.shuffle(choices);
        for (int i = 0; i < answerViews.size(); i++) {
            answerViews.get(i).setTag(choices.get(i));
            FrameLayout answerFrame = (FrameLayout) answerViews.get(i).getChildAt(0);
            // Each answer CardView must wrap a FrameLayout whose child 0 is the label TextView, or
            // this cast fails; the text follows env.isPing.
            TextView theText = (TextView) answerFrame.getChildAt(0);
            if (env.isPing) {
                theText.setText(choices.get(i).getPian());
            } else {
                theText.setText(choices.get(i).getPing());
            }


        }
    }

    public void playAudio() {
        // Audio files live in the main directory of the current course language
        String mainDir;
        // Paired keys share a directory, e.g. 13 picks koMainDir like 2; keys 19 and 20 stand
        // alone, and any unlisted key falls back to dataDir.
        switch (env.keyLanguage) {
            case 1:
            case 12:
                mainDir = env.jsMainDir;
                break;
            case 2:
            case 13:
                mainDir = env.koMainDir;
                break;
            case 3:
            case 18:
                mainDir = env.enMainDir;
                break;
            case 4:
            case 14:
                mainDir = env.esMainDir;
                break;
            case 5:
            case 15:
                mainDir = env.frMainDir;
                break;
            case 6:
            case 16:
                mainDir = env.deMainDir;
                break;
            case 8:
            case 17:
                mainDir = env.ptMainDir;
                break;
            case 19:
                mainDir = env.jpupupMainDir;
                break;
            case 20:
                mainDir = env.krupupMainDir;
                break;
            case 21:
            case 22:
                mainDir = env.ruMainDir;
                break;
            case 23:
            case 24:
                mainDir = env.itMainDir;
                break;
            case 25:
            case 26:
                mainDir = env.arMainDir;
                break;
            default:
                mainDir = env.dataDir;
                break;
        }
        String luoMa = correctChar.getLuoMa();
        String prefix;
        if (LanguageUtil.INSTANCE.getLanguageGroup() == 3) {
            prefix = "jpcnup-zy-";
        } else {
            prefix = "jpcn-zy-";
        }

        // For language group 3 and romanization ka the path is mainDir + "jpcnup-zy-ka.mp3"; other
        // groups use the jpcn-zy- prefix.
        presenter.showTitle(mainDir + prefix + luoMa + ".mp3");
    }

    @Override public void onClick(View v) {
        // Play audio
        if (v.getId() == R.id.card_content) {
            playAudio();
            return;
        }
        playAudio();
        // Only answer cards get here, and each tag is the object placed in choices, so the
        // target's card holds correctChar itself.
        if (v.getTag().equals(correctChar)) {
            // correct answer

            v.setClickable(false);
            ((CardView) v).getChildAt(0).setBackgroundResource(R.drawable.bg_word_model_correct);
            // The raise is 8 dp in pixels, e.g. density 3.0 gives 8 * 3 + 0.5 = 24.5, cast to 24;
            // translationZ needs API 21, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                v.setTranslationZ((int) (8 *
                        BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f));
            // The delay keeps the correct highlight visible before the presenter moves on.
            mCardParent.postDelayed(new Runnable() {
                @Override public void run() {
                    presenter.showEmpty();
                }
            }, 800);
        } else {
            // wrong answer
            mCardParent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_shake));
            v.setClickable(false);
            FrameLayout cardFrame = (FrameLayout) ((CardView) v).getChildAt(0);
            cardFrame.setBackgroundResource(R.drawable.bg_word_model_wrong);
            // The timer runs on the io scheduler and is observed on the main thread, so
            // ModelTwoHighlightResetConsumer resets the frame on the UI thread; only the tapped
            // card is disabled, leaving the other open.
            Observable.timer(300, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ModelTwoHighlightResetConsumer(this, cardFrame),
                            Throwable::printStackTrace);
        }
    }
}
