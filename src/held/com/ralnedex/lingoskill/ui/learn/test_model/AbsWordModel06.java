/*
 * Runs a word-to-translation matching exercise. loadData fetches one Word per id, inflate picks a
 * layout for 3 or 4 words, and initView fills a left column of word cards and a right column of
 * translation cards, each column in its own random order. Each card's click listener pairs two
 * taps through the shared selectedCard. A match fades the pair out and, after 400 ms, shows the
 * word with its translation in the next top-row card. A mismatch shakes both cards. Once no card
 * in cardViews keeps the primary background colour, check state 5 is set once.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.base.BaseApplication;
import app.base.activity.BaseActivity;
import app.achievement.DatabaseManager;
import app.util.DirUtilsKt;
import app.util.AudioPathKt;
import app.learn.presenter.exam.ExamView;
import app.learn.sentence.AbstractPracticeCard;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.object.WordDao;
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.SlowPlaySwitchBtn;
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import org.greenrobot.greendao.query.WhereCondition;
import app.util.TextSizeScaler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AbsWordModel06 extends AbstractPracticeCard {

    public LinearLayout mLlLeft;
    public LinearLayout mLlRight;
    public LinearLayout mLlTop;
    public FlexboxLayout mFlexContainer;
    public SlowPlaySwitchBtn mSwichBtn;


    /**
     * Filled by loadData in the order of wordIds, one Word per id.
     */
    public List<Word> words;

    /**
     * Points at the same list as words (see inflate), so each shuffle also reorders words.
     */
    public List<Word> shuffledWords;
    /**
     * Left-column cards first, then right-column cards; used to toggle clickability and to detect
     * completion by background colour.
     */
    public List<View> cardViews;
    public int wordCount;
    /**
     * Top-row cards already filled by matches; refresh redraws their text.
     */
    public List<View> answeredCards = new ArrayList<>();
    /**
     * Index of the next free card in mLlTop, raised by one after each match.
     */
    public int matchedCount = 0;


    public List<Long> wordIds;
    /**
     * Mirrors the switch button and env.wordModel6AudioSwitch; when true, tapping a word-side card
     * plays its audio.
     */
    public boolean audioOn = false;
    /**
     * Guards setCheckState(5) so it fires at most once after each initView.
     */
    public boolean prompted = false;

    public AbsWordModel06(ExamView view, long lessonId, List<Long> wordIds) {
        super(view, lessonId);
        this.wordIds = wordIds;
    }

    /**
     * Builds the path from the main dir plus the same file name that getDownloadMap uses as its
     * key, so it plays the file downloaded for that word.
     */
    public final void playAudio(Word word) {
        ((BaseLessonTestFragment) fragment).playAudio(DirUtilsKt.getMainDir(env) + AudioPathKt.wordAudioFileName(word.getWordId()));
    }

    @Override
    public boolean checkAnswer() {
        return false;
    }

    @Override
    public void inflate(ViewGroup viewGroup) {
        // No copy is made: shuffledWords and words are one list from here on.
        shuffledWords = words;
        wordCount = shuffledWords.size();
        // Three words use cn_word_model_view_6 and four use cn_word_model_view_6_4; any other
        // count leaves layoutId unchanged. It must be set before super.inflate.
        switch (wordCount) {
            case 3:
                layoutId = R.layout.cn_word_model_view_6;
                break;
            case 4:
                layoutId = R.layout.cn_word_model_view_6_4;
                break;
        }
        super.inflate(viewGroup);
    }

    @Override
    public String getAnswer() {
        return null;
    }


    @Override
    public int getAnswerIndex() {
        return 0;
    }


    @Override
    public void loadData() throws NoSuchElemException {
        words = new ArrayList<>();

        for (Long wordId : wordIds) {
            List<Word> wordList = words;
            long wordIdValue = wordId;
            Word word = null;
            try {
                WordDao wordDao_ = DatabaseManager.Companion.getInstance().daoSession.getWordDao();
                org.greenrobot.greendao.query.QueryBuilder queryBuilder_ = wordDao_.queryBuilder();
                queryBuilder_.where(WordDao.Properties.WordId.eq(Long.valueOf(wordIdValue)), new WhereCondition[0]);
                queryBuilder_.limit(1);
                // An id with no row makes get(0) throw; the catch below then throws
                // NoSuchElemException, so no null is added and the model is not used.
                word = (Word) queryBuilder_.list().get(0);
            } catch (Exception exception) {
                new StringBuilder().append(wordIdValue).append("").toString();
                throw new NoSuchElemException(AbsWordModel06.class, (int) wordIdValue);
            }
            wordList.add(word);
        }
    }

    @Override
    public String getTestKey() {
        StringBuilder builder = new StringBuilder();
        builder.append(0);
        builder.append(";");
        builder.append(this.lessonKey);
        builder.append(";");
        builder.append(6);
        return builder.toString();
    }

    @Override
    public HashMap<String, String> getDownloadMap() {
        HashMap<String, String> audioMap = new HashMap<>();
        for (Word word : this.words) {
            audioMap.put(AudioPathKt.wordAudioFileName(word.getWordId()), AudioPathKt.wordAudioUrl(word.getWordId()));
        }
        return audioMap;
    }

    @Override
    public void initView() {
        prompted = false;
        ((BaseLessonTestFragment) fragment).setCheckState(1);
        //LEFT
        Collections.shuffle(shuffledWords);
        cardViews = new ArrayList<>();
        // Child i takes shuffledWords.get(i), so the list needs at least as many words as the
        // column has cards, or get throws. tag_word true marks a word-side card.
        for (int i = 0; i < mLlLeft.getChildCount(); i++) {
            CardView cardView = (CardView) mLlLeft.getChildAt(i);
            // Elevation is 2 dp rounded to pixels: density 3 gives 3 * 2 + 0.5 = 6.5, cast to 6
            // px.
            cardView.setCardElevation((int) (BaseApplication.context.getResources().getDisplayMetrics().density * 2 + 0.5f));
            Word word = shuffledWords.get(i);
            cardView.setTag(word);
            cardView.setTag(R.id.tag_word, true);
            bindWordText(word, cardView.findViewById(R.id.tv_top), cardView.findViewById(R.id.tv_middle), cardView.findViewById(R.id.tv_bottom));
            setCardClickListener(cardView);
            cardViews.add(cardView);
        }
        //RIGHT
        Collections.shuffle(shuffledWords);
        for (int i = 0; i < mLlRight.getChildCount(); i++) {
            CardView cardView = (CardView) mLlRight.getChildAt(i);
            cardView.setCardElevation((int) (BaseApplication.context.getResources().getDisplayMetrics().density * 2 + 0.5f));
            Word word = shuffledWords.get(i);
            cardView.setTag(word);
            // tag_word false marks a translation-side card; refresh skips these cards.
            cardView.setTag(R.id.tag_word, false);
            TextView tvMiddle = cardView.findViewById(R.id.tv_middle);
            tvMiddle.setText(word.getTranslations());
            setCardClickListener(cardView);
            cardViews.add(cardView);
        }

        // The open and close drawables are set before setChecked and init.
        mSwichBtn.setResOpen(R.drawable.ic_play_switch_close);
        mSwichBtn.setResClose(R.drawable.ic_play_switch_open);
        mSwichBtn.setChecked(env.wordModel6AudioSwitch);
        mSwichBtn.init();
        audioOn = env.wordModel6AudioSwitch;
        // Each tap flips the switch and stores the new state in env under "wordModel6AudioSwitch".
        mSwichBtn.setOnClickListener(view -> {
            mSwichBtn.setChecked();
            audioOn = mSwichBtn.isChecked();
            env.wordModel6AudioSwitch = audioOn;
            env.updateEntry("wordModel6AudioSwitch");
        });

        // The audio switch is shown only in audio mode.
        if (env.isAudioModel) {
            mSwichBtn.setVisibility(View.VISIBLE);
        } else {
            mSwichBtn.setVisibility(View.GONE);
        }

        TextSizeScaler.INSTANCE.scaleTextInView(lessonId);
    }

    @Override
    public void refresh(ViewGroup viewGroup) {
        for (View card : cardViews) {
            Word word = (Word) card.getTag();
            boolean isWord = (boolean) card.getTag(R.id.tag_word);
            if (isWord) {
                bindWordText(word, card.findViewById(R.id.tv_top), card.findViewById(R.id.tv_middle), card.findViewById(R.id.tv_bottom));
            }
        }
        for (View card : answeredCards) {
            Word word = (Word) card.getTag();
            if (word == null) {
                continue;
            }
            showWordCard(word, card.findViewById(R.id.tv_top), card.findViewById(R.id.tv_middle), card.findViewById(R.id.tv_bottom));
        }
    }

    /**
     * Shows the word in the middle view and its translation in the bottom view, and hides the top
     * view.
     */
    public void showWordCard(Word word, TextView topView, TextView middleView, TextView bottomView) {
        topView.setVisibility(View.GONE);
        middleView.setText(word.getWord());
        bottomView.setText(word.getTranslations());
    }

    public void bindWordText(Word word, TextView topView, TextView middleView, TextView bottomView) {
        SentenceLayoutUtil.INSTANCE.setElemText(word, topView, middleView, bottomView, false, true);
    }

    public final void setCardClickListener(View cardView) {
        // The first tap on any card selects it. The second tap compares it with selectedCard by
        // word id.
        cardView.setOnClickListener(view -> {
            Word word = (Word) cardView.getTag();

            if (selectedCard != null) {
                // A card whose middle text equals its translation is a translation card. Only
                // word-side cards play audio here, and only with the switch on.
                TextView tvTop = cardView.findViewById(R.id.tv_middle);
                String tvTopText = tvTop.getText().toString();
                String translation = word.getTranslations();
                if (!tvTopText.equals(translation)) {
                    if (audioOn && env.isAudioModel) {
                        playAudio(word);
                    }
                }
                // All cards are disabled while the match or shake animation runs; the 400 ms
                // timers below enable them again.
                for (int i = 0; i < cardViews.size(); i++) {
                    cardViews.get(i).setClickable(false);
                }
                Word selectedCardWord = (Word) selectedCard.getTag();
                // The two cards match when they carry the same word id, which holds for a word
                // card and the translation card tagged with the same Word.
                if (word.getWordId() == selectedCardWord.getWordId()) {
                    // With the switch off, audio plays on a correct match instead of on each tap.
                    if (env.isAudioModel && !audioOn) {
                        playAudio(word);
                    }
                    hideFrameLayout(selectedCard);
                    hideFrameLayout(cardView);

                    // Both cards scale from 0.9 to 1 over 400 ms.
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(selectedCard, "scaleX",
                            0.9f, 1f);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(selectedCard, "scaleY",
                            0.9f, 1f);
                    AnimatorSet mAnimatorY = new AnimatorSet();
                    mAnimatorY.play(animatorX).with(animatorY);
                    mAnimatorY.setDuration(400);
                    mAnimatorY.start();
                    animatorX = ObjectAnimator.ofFloat(cardView, "scaleX",
                            0.9f, 1f);
                    animatorY = ObjectAnimator.ofFloat(cardView, "scaleY",
                            0.9f, 1f);
                    mAnimatorY = new AnimatorSet();
                    mAnimatorY.play(animatorX).with(animatorY);
                    mAnimatorY.setDuration(400);
                    mAnimatorY.start();

                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    // The background moves to color_E1E9F6 over 300 ms. With the primary colour
                    // gone, the loops below treat the card as matched.
                    ObjectAnimator animator = ObjectAnimator.ofObject(selectedCard, "cardBackgroundColor", evaluator, ((CardView) selectedCard).getCardBackgroundColor().getDefaultColor(), context.getResources().getColor(R.color.color_E1E9F6));
                    animator.setDuration(300);
                    animator.start();
                    evaluator = new ArgbEvaluator();
                    animator = ObjectAnimator.ofObject(cardView, "cardBackgroundColor", evaluator, ((CardView) selectedCard).getCardBackgroundColor().getDefaultColor(), context.getResources().getColor(R.color.color_E1E9F6));
                    animator.setDuration(300);
                    animator.start();

                    // Waits 400 ms, then runs on the main thread, bound to the host's DESTROY or
                    // DESTROY_VIEW event. A host that is neither an activity nor a fragment
                    // throws.
                    Observable<Long> matchTimer = Observable.timer(400, TimeUnit.MILLISECONDS, Schedulers.io());
                    if (fragment instanceof BaseActivity) {
                        matchTimer = matchTimer.compose(((BaseActivity) fragment).bindUntilEvent(ActivityEvent.DESTROY));
                    } else if (fragment instanceof BaseFragment) {
                        matchTimer = matchTimer.compose(((BaseFragment) fragment).bindUntilEvent(FragmentEvent.DESTROY_VIEW));
                    } else {
                        throw new IllegalArgumentException("view isn't activity or fragment");
                    }
                    matchTimer.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        selectedCard.setVisibility(View.GONE);
                        cardView.setVisibility(View.GONE);

                        // The matched pair moves into the next free card of the top row
                        CardView newCardView = (CardView) mLlTop.getChildAt(matchedCount);
                        newCardView.setTag(word);
                        newCardView.setCardElevation((int) (BaseApplication.context.getResources().getDisplayMetrics().density * 2 + 0.5f));
                        TextView newCardTopView = newCardView.findViewById(R.id.tv_top);
                        TextView newCardMidView = newCardView.findViewById(R.id.tv_middle);
                        TextView newCardBomView = newCardView.findViewById(R.id.tv_bottom);
                        newCardTopView.setVisibility(View.VISIBLE);
                        newCardBomView.setVisibility(View.VISIBLE);
                        showWordCard(word, newCardTopView, newCardMidView, newCardBomView);
                        // In audio mode, tapping an answered card replays its word, whatever the
                        // switch says.
                        newCardView.setOnClickListener((v) -> {
                            if (env.isAudioModel) {
                                playAudio(word);
                            }
                        });
                        answeredCards.add(newCardView);
                        // After a further 400 ms, the middle text colour fades to colorAccent over
                        // 300 ms.
                        Observable<Long> revealTimer = Observable.timer(400, TimeUnit.MILLISECONDS, Schedulers.io());
                        // Bind the reveal to the lifecycle of the hosting screen
                        if (fragment instanceof BaseActivity) {
                            revealTimer = revealTimer.compose(((BaseActivity) fragment).bindToLifecycle());
                        } else if (fragment instanceof BaseFragment) {
                            revealTimer = revealTimer.compose(((BaseFragment) fragment).bindToLifecycle());
                        } else {
                            throw new IllegalArgumentException("view isn't activity or fragment");
                        }
                        revealTimer.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(l -> {
                            newCardView.setVisibility(View.VISIBLE);
                            ArgbEvaluator textEvaluator = new ArgbEvaluator();
                            ObjectAnimator animator2 = ObjectAnimator.ofObject(newCardMidView, "textColor", textEvaluator, newCardMidView.getTextColors().getDefaultColor(), context.getResources().getColor(R.color.colorAccent));
                            animator2.setDuration(300);
                            animator2.start();
                        }, Throwable::printStackTrace);
                        // Clears the selection so the next tap starts a new pair.
                        selectedCard = null;
                        matchedCount++;
                        // Only cards still on colorPrimary, which are the unmatched ones, become
                        // clickable again.
                        for (int i = 0; i < cardViews.size(); i++) {
                            if (((CardView) cardViews.get(i)).getCardBackgroundColor().getDefaultColor() == context.getResources().getColor(R.color.colorPrimary)) {
                                cardViews.get(i).setClickable(true);
                            } else {
                                cardViews.get(i).setClickable(false);
                            }
                        }
                        // stay stays true only when no card in cardViews is still on colorPrimary,
                        // meaning every pair is matched.
                        boolean stay = true;
                        for (int i = 0; i < cardViews.size(); i++) {
                            if (((CardView) cardViews.get(i)).getCardBackgroundColor().getDefaultColor() == context.getResources().getColor(R.color.colorPrimary)) {
                                stay = false;
                                break;
                            }
                        }

                        if (stay && !prompted) {
                            ((BaseLessonTestFragment) fragment).setCheckState(5);
                            prompted = true;
                        }
                    }, Throwable::printStackTrace);
                } else {
                    // Mismatch: both cards shake and lose their selection frame.
                    selectedCard.startAnimation(AnimationUtils.loadAnimation(BaseApplication.context, R.anim.anim_shake));
                    cardView.startAnimation(AnimationUtils.loadAnimation(BaseApplication.context, R.anim.anim_shake));
                    hideFrameLayout(cardView);
                    hideFrameLayout(selectedCard);
                    ArgbEvaluator evaluator = new ArgbEvaluator();
                    // The background goes from its current colour to color_FF6666 and back to
                    // colorPrimary within 300 ms. It therefore ends on primary before the 400 ms
                    // timer checks it, and the card stays unmatched and clickable.
                    ObjectAnimator animator = ObjectAnimator.ofObject(cardView, "cardBackgroundColor", evaluator, ((CardView) cardView).getCardBackgroundColor().getDefaultColor(), context.getResources().getColor(R.color.color_FF6666), context.getResources().getColor(R.color.colorPrimary));
                    animator.setDuration(300);
                    animator.start();
                    evaluator = new ArgbEvaluator();
                    animator = ObjectAnimator.ofObject(selectedCard, "cardBackgroundColor", evaluator, ((CardView) selectedCard).getCardBackgroundColor().getDefaultColor(), context.getResources().getColor(R.color.color_FF6666), context.getResources().getColor(R.color.colorPrimary));
                    animator.setDuration(300);
                    animator.start();
                    selectedCard = null;
                    // After 400 ms, the cards still on colorPrimary become clickable again.
                    Observable.timer(400, TimeUnit.MILLISECONDS, Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> {
                        for (int i = 0; i < cardViews.size(); i++) {
                            if (((CardView) cardViews.get(i)).getCardBackgroundColor().getDefaultColor() == context.getResources().getColor(R.color.colorPrimary)) {
                                cardViews.get(i).setClickable(true);
                            } else {
                                cardViews.get(i).setClickable(false);
                            }
                        }
                    }, Throwable::printStackTrace);
                }
            } else {
                // First tap: this card becomes the selection, shows the selection frame, and is
                // made unclickable so a second tap on it cannot pair it with itself.
                selectedCard = cardView;
                FrameLayout frameLayout = selectedCard.findViewById(R.id.frame_layout);
                frameLayout.setBackgroundResource(R.drawable.bg_word_model_6_select);
                frameLayout.setVisibility(View.VISIBLE);
                selectedCard.setClickable(false);



                TextView tvTop = cardView.findViewById(R.id.tv_middle);
                String tvTopText = tvTop.getText().toString();
                String translation = word.getTranslations();
                if (!tvTopText.equals(translation)) {
                    if (audioOn && env.isAudioModel) {
                        playAudio(word);
                    }
                }
            }
        });
    }

    /**
     * Hides the card's selection frame.
     */
    public final void hideFrameLayout(View selectedCard) {
        ((FrameLayout) selectedCard.findViewById(R.id.frame_layout)).setVisibility(View.GONE);
    }
}
