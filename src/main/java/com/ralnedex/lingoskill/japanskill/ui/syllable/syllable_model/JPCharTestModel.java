/*
 * Drives a two-choice character quiz card: loadData fetches the target JPChar and one distractor
 * by id, bindViews shows the target's romanization and puts both characters, shuffled, on the
 * answer cards, and onClick grades a tap. Each answer card carries its JPChar as a view tag, which
 * is how onClick tells right from wrong. Every tap on the card body or an answer plays the
 * target's sound, whose path playAudio builds from the env's course directory and the language
 * group. A right answer reveals the character's stroke thumbnail and hands off to a delayed
 * JPCharStopTask.
 */
package com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model;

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
import com.ralnedex.lingoskill.object.JPChar;
import com.ralnedex.lingoskill.object.JPCharDao;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.widget.stroke_order_view.HwCharThumbView;

import app.lessonindex.contract.SyllableIndexPresenter;
import app.syllable.learn.card.BaseCardItem;
import app.syllable.learn.card.HighlightResetConsumer;
import app.syllable.learn.card.JPCharStopTask;
import app.util.LanguageUtil;
import app.achievement.DatabaseManager;
import app.base.BaseApplication;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class JPCharTestModel extends BaseCardItem implements View.OnClickListener {

    @BindView(R.id.card_content)
    public CardView mCardParent;
    @BindView(R.id.txt_pinyin)
    public TextView mTxtPinyin;
    @BindView(R.id.rl_answer_0)
    public CardView mRlAnswer0;
    @BindView(R.id.rl_answer_1)
    public CardView mRlAnswer1;
    @BindView(R.id.img_play)
    public ImageView mImgPlay;
    @BindView(R.id.iv_question)
    public ImageView iv_question;
    @BindView(R.id.htv_answer)
    public HwCharThumbView htv_anwser;


    public Context context;
    public JPCharDao charDao;
    public long otherCharId;
    public List<CardView> answerViews = new ArrayList<>();
    public JPChar correctChar;
    public JPChar otherChar;
    public List<JPChar> choices;

    public JPCharTestModel(SyllableIndexPresenter presenter, Env env, int charId, int otherCharId) {
        super(presenter, env, charId, R.layout.syllable_card_test_model);
        this.otherCharId = otherCharId;
        // Lazily create the shared database manager
        if (DatabaseManager.instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two managers.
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

    @Override
    public void loadData() {
        // bindViews and onClick read correctChar and choices, so this must run before them or they
        // meet nulls.
        correctChar = charDao.load(charId);
        otherChar = charDao.load(otherCharId);
        choices = new ArrayList<>();
        choices.add(correctChar);
        choices.add(otherChar);
    }

    @Override
    public void bindViews() {
        presenter.getView().setProgressValue(1);

        context = itemView.getContext();
        mRlAnswer0.setOnClickListener(this);
        mRlAnswer1.setOnClickListener(this);
        // The card body gets the same listener; onClick treats a tap on it as a sound replay, not
        // an answer.
        mCardParent.setOnClickListener(this);

        answerViews.add(mRlAnswer0);
        answerViews.add(mRlAnswer1);

        mTxtPinyin.setText(correctChar.getLuoMa());
        // Shuffling the two-item list puts the target first or second, and the loop below gives
        // index i of choices to answer card i.
        Collections.shuffle(choices);
        for (int i = 0; i < answerViews.size(); i++) {
            answerViews.get(i).setTag(choices.get(i));
            // Each answer CardView must wrap a FrameLayout whose child 0 is the stroke thumbnail
            // and child 1 the label; any other order fails these casts.
            FrameLayout answerFrame = (FrameLayout) answerViews.get(i).getChildAt(0);
            HwCharThumbView strokeThumb = (HwCharThumbView) answerFrame.getChildAt(0);
            TextView theText = (TextView) answerFrame.getChildAt(1);
            strokeThumb.setAHanzi(choices.get(i).getCharPath());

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
        // Course keys mostly come in pairs sharing one directory, e.g. keyLanguage 12 gives
        // jsMainDir just as 1 does; 19 and 20 stand alone, and an unlisted key such as 7 falls
        // back to dataDir.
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

        // Language group 3 takes the jpcnup-zy- prefix, any other group jpcn-zy-; for group 3 and
        // romanization ka the path is mainDir + "jpcnup-zy-ka.mp3", handed to showImage with the
        // play icon.
        presenter.showImage(mainDir + prefix + luoMa + ".mp3", mImgPlay);
    }

    @Override
    public void onClick(View v) {
        // Play audio
        if (v.getId() == R.id.card_content) {
            playAudio();
            return;
        }
        playAudio();
        // Only answer cards reach here, and their tag is the very object from choices, so the
        // target's card carries correctChar itself.
        if (v.getTag().equals(correctChar)) {
            // correct answer

            v.setClickable(false);
            ((CardView) v).getChildAt(0).setBackgroundResource(R.drawable.bg_word_model_correct);
            // Elevation is 15 dp rounded to pixels, e.g. density 2.0 gives 15 * 2 + 0.5 = 30.5,
            // cast to 30; translationZ exists only from API 21, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                v.setTranslationZ((int) (15
                        * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f));
            iv_question.setVisibility(View.GONE);
            htv_anwser.setVisibility(View.VISIBLE);
            htv_anwser.setAHanzi(correctChar.getCharPath());
            // The 800 ms delay leaves the correct highlight and revealed character on screen
            // before JPCharStopTask runs.
            mCardParent.postDelayed(new JPCharStopTask(this), 800);

        } else {
            // wrong answer
            mCardParent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_shake));
            v.setClickable(false);
            FrameLayout cardFrame = (FrameLayout) ((CardView) v).getChildAt(0);
            cardFrame.setBackgroundResource(R.drawable.bg_word_model_wrong);
            // The 300 ms timer ticks on the io scheduler but is observed on the main thread, so
            // HighlightResetConsumer touches the frame on the UI thread; errors are only printed.
            // Only the tapped card is disabled, so the other stays open.
            Observable.timer(300, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new HighlightResetConsumer(this, cardFrame), Throwable::printStackTrace);
        }
    }
}
