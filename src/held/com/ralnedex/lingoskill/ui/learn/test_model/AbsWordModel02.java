/*
 * Runs a word-choice practice card in which the learner reads a translation and picks the matching
 * word from two to four text cards. loadData must succeed before chooseLayout, which fixes
 * optionCount and the layout. setupOptions then builds the answer set from the target word plus
 * distinct random picks, shuffles it and tags card i with its Word. Taps track the current card in
 * selectedView and animate its colors through highlightCard and resetColors, while checkAnswer and
 * refreshViews read the card tags back; getWordMap lists only the options' audio files.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.util.DirUtilsKt;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.base.BaseApplication;
import app.learn.presenter.exam.ExamView;
import app.learn.sentence.AbstractPracticeCard;
import app.util.AudioPathKt;
import app.util.AudioPathKt;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.learn.Model_Word_010;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil;

import app.util.TextSizeScaler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import me.zhanghai.android.materialprogressbar.internal.ObjectAnimatorCompat;

public class AbsWordModel02 extends AbstractPracticeCard {

    public Model_Word_010 wordModel;
    public LinearLayout mLlTitle;
    public TextView mTvTrans;
    public FlexboxLayout mFlexOption;

    public int optionCount;
    public List<Word> optionList;

    /**
     * Sizes in scaled pixels passed to setTextSize: the first for the translation title, the
     * second for the middle line of each card.
     */
    public int transTextSize = 24;
    public int elemTextSize = 24;

    public AbsWordModel02(ExamView roleplayFragment, long juId) {
        super(roleplayFragment, juId);
    }

    @Override
    public void loadData() throws NoSuchElemException {
        wordModel = Model_Word_010.loadFullObject(elemId);

        if (wordModel == null) {
            throw new NoSuchElemException(AbsWordModel02.class, (int) elemId);
        }
        if (wordModel.getOptionList().size() == 0) {
            throw new NoSuchElemException(AbsWordModel02.class, (int) elemId);
        }
    }

    @Override
    public void chooseLayout(ViewGroup container) {
        optionList = wordModel.getOptionList();
        optionCount = optionList.size();

        // For "jp" the number of options is picked at random: 2, or 4 capped at the list size
        if(AudioPathKt.languageCode().startsWith("jp")) {
            // Example: with five options a draw of 0 gives 2 cards and a draw of 1 gives min(4, 5)
            // = 4; with three options the result is either 2 or 3.
            if(new Random().nextInt(2) == 0)
                optionCount = 2;
            else
                optionCount = Math.min(4, optionList.size());
        }
        switch (optionCount) {
            case 2:
                layoutId = R.layout.cn_word_model_view_2_2;
                break;
            case 3:
                layoutId = R.layout.cn_word_model_view_2_3;
                break;
            case 4:
                layoutId = R.layout.cn_word_model_view_2;
                break;
        }
        super.chooseLayout(container);
    }

    @Override
    public String getCacheKey() {
        // For elemId 57 this gives "0;57;2"; the trailing 2 keeps the key apart from
        // AbsWordModel01's for the same elemId.
        return "0;" + elemId + ";" + 2;
    }

    @Override
    public String getAudioPath() {
        return DirUtilsKt.getMainDir(env) + AudioPathKt.wordAudioFileName(wordModel.getWordId());
    }

    @Override
    public void setupOptions() {
        BaseLessonTestFragment fragment= (BaseLessonTestFragment) host;
        fragment.setSkipVisibility(View.VISIBLE);
        // Set before scaleTextInView runs at the end of this method, so the scaler starts from
        // this size.
        mTvTrans.setTextSize(transTextSize);
        updateTitle();

        // The correct word first, then random distinct words from the option list
        List<Word> randomWords = new ArrayList<>();
        // Builds one entry per card: slot 0 always holds the target word, and the other slots draw
        // indexes from 0 to optionCount - 1 into optionList.
        for (int i=0; i<optionCount;i++) {
            if (i == 0) {
                randomWords.add(getCorrectWord());
            } else {
                if (optionCount <= 0) {
                    throw new RuntimeException();
                }
                // Draws until the candidate's word id matches none already chosen, and only the
                // first optionCount entries of optionList are ever candidates. Example: with
                // optionCount 2 and the target sharing optionList[0]'s id, every draw of 0 is
                // rejected and the loop ends once 1 comes up.
                int index = new Random().nextInt(optionCount);
                while (true) {
                    boolean isValid = true;
                    for (Word temp : randomWords) {
                        if (temp != null) {
                            if (temp.getWordId() == optionList.get(index).getWordId()) {
                                isValid = false;
                                break;
                            }
                        }
                    }
                    if (isValid)
                        break;

                    if (optionCount <= 0) {
                        throw new RuntimeException();
                    }
                    index = new Random().nextInt(optionCount);
                }
                Word word = optionList.get(index);
                randomWords.add(word);
            }
        }

        // Shuffled so the target word does not always land on the first card.
        Collections.shuffle(randomWords);

        // Card i is tagged with randomWords[i]; the click handler, refreshViews and checkAnswer
        // read the word back from that tag.
        for (int i=0; i<optionCount; i++){
            int answerViewId = getAnswerViewId(i);
            Word word = randomWords.get(i);
            CardView cardView = rootView.findViewById(answerViewId);
            cardView.setTag(word);
            cardView.setOnClickListener(v -> {
                // Only the previous card's colors are reset here; unlike AbsWordModel01, no text
                // views are swapped.
                if (selectedView!=null) {
                    AbsWordModel02.this.resetColors(selectedView);
                }

                selectedView=v;
                // Audio is played on selection only for this group of key languages
                if (env.isAudioModel && (LingoSkillApplication.getEnv().keyLanguage == 0 || Env.getEnv().keyLanguage == 1
                        || Env.getEnv().keyLanguage == 2 || Env.getEnv().keyLanguage == 13
                        || Env.getEnv().keyLanguage == 12 || Env.getEnv().keyLanguage == 19
                        || Env.getEnv().keyLanguage == 20) && !((BaseLessonTestFragment) host).isReviewMode) {
                    Word tag= (Word) selectedView.getTag();
                    String path = DirUtilsKt.getMainDir(env) + AudioPathKt.wordAudioFileName(tag.getWordId());
                    ((BaseLessonTestFragment)host).playAudio(path);
                }
                // Highlights the newly chosen card and hides skip, which setupOptions had shown.
                AbsWordModel02.this.highlightCard(selectedView);
                ((BaseLessonTestFragment) host).setSkipVisibility(View.INVISIBLE);
            });
            bindWordViews(cardView, word);
        }
        TextSizeScaler.INSTANCE.scaleTextInView(rootView);


    }

    public final Word getCorrectWord() {
        return wordModel.getWord();
    }

    /**
     * Shows only the target's translations in the title and sets promptText from the target word.
     */
    public final void updateTitle() {
        mTvTrans.setText(wordModel.getWord().getTranslations());
        promptText = SentenceLayoutUtil.INSTANCE.getWordPrompt(wordModel.getWord());
    }

    @Override
    public void highlightCard(View v) {
        CardView cardView=(CardView)v;
        int colorFrom = cardView.getCardBackgroundColor().getDefaultColor();
        ObjectAnimator colorAnimation =  ObjectAnimatorCompat.ofArgb(cardView , "cardBackgroundColor", colorFrom,
                context.getResources().getColor(R.color.color_E1E9F6));
        colorAnimation.setDuration(300);
        colorAnimation.start();
    }

    @Override
    public void resetColors(View v) {
        CardView cardView=(CardView)v;
        int colorFrom = cardView.getCardBackgroundColor().getDefaultColor();
        ObjectAnimator colorAnimation =  ObjectAnimatorCompat.ofArgb(cardView , "cardBackgroundColor", colorFrom,
                context.getResources().getColor(R.color.colorPrimary));
        colorAnimation.setDuration(300);
        colorAnimation.start();

        TextView tvTop = v.findViewById(R.id.tv_top);
        TextView tvMiddle = v.findViewById(R.id.tv_middle);
        TextView tvBottom = v.findViewById(R.id.tv_bottom);
        int tvTopColorFrom = tvTop.getTextColors().getDefaultColor();
        colorAnimation = ObjectAnimatorCompat.ofArgb(tvTop, "textColor", tvTopColorFrom, context.getResources().getColor(R.color.second_black));
        colorAnimation.setDuration(300);
        colorAnimation.start();
        int tvMidColorFrom = tvMiddle.getTextColors().getDefaultColor();
        colorAnimation = ObjectAnimatorCompat.ofArgb(tvMiddle, "textColor", tvMidColorFrom, context.getResources().getColor(R.color.primary_black));
        colorAnimation.setDuration(300);
        colorAnimation.start();
        int tvBotColorFrom = tvBottom.getTextColors().getDefaultColor();
        colorAnimation = ObjectAnimatorCompat.ofArgb(tvBottom, "textColor", tvBotColorFrom, context.getResources().getColor(R.color.second_black));
        colorAnimation.setDuration(300);
        colorAnimation.start();
    }

    public final void bindWordViews(CardView cardView, Word word) {
        // The middle line gets elemTextSize and the top and bottom lines are hidden before
        // setElemText runs with true as its last argument, so any visibility that call sets takes
        // effect over these defaults.
        final TextView wTopView =  cardView.findViewById(R.id.tv_top);
        final TextView wMidView =  cardView.findViewById(R.id.tv_middle);
        final TextView wBottomView =  cardView.findViewById(R.id.tv_bottom);
        wMidView.setTextSize(elemTextSize);
        wTopView.setVisibility(View.GONE);
        wBottomView.setVisibility(View.GONE);

        SentenceLayoutUtil.INSTANCE.setElemText(word, wTopView, wMidView, wBottomView, ((BaseLessonTestFragment) host).isReviewMode, true);

    }

    @Override
    public void refreshViews(ViewGroup container) {
        updateTitle();
        for (int i=0; i<optionCount; i++){
            int answerViewId = getAnswerViewId(i);
            CardView cardView = rootView.findViewById(answerViewId);
            Word word = (Word) cardView.getTag();
            bindWordViews(cardView, word);

        }
    }

    @Override
    public boolean checkAnswer() {
        if (selectedView == null || selectedView.getTag() == null) {
            return false;
        }
        boolean isCorrect = ((Word) selectedView.getTag()).getWordId() == wordModel.getWord().getWordId();

        TextView topView = selectedView.findViewById(R.id.tv_top);
        TextView midView = selectedView.findViewById(R.id.tv_middle);
        TextView bottomView = selectedView.findViewById(R.id.tv_bottom);
        topView.setTextColor(isCorrect ? context.getResources().getColor(R.color.color_43CC93) : context.getResources().getColor(R.color.color_FF6666));
        midView.setTextColor(isCorrect ? context.getResources().getColor(R.color.color_43CC93) : context.getResources().getColor(R.color.color_FF6666));
        bottomView.setTextColor(isCorrect ? context.getResources().getColor(R.color.color_43CC93) : context.getResources().getColor(R.color.color_FF6666));

        return isCorrect;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public HashMap<String, String> getWordMap() {
        HashMap<String, String> map = new HashMap<>();
        for (Word word : wordModel.getOptionList()) {
            String wordKey = AudioPathKt.wordAudioFileName(word.getWordId());
            String wordVal = AudioPathKt.wordAudioUrl(word.getWordId());

            map.put(wordKey, wordVal);
        }
        return map;
    }

    /**
     * Looks up the id named "rl_answer_" plus pos in the app package, so the first card uses
     * rl_answer_0, and throws IllegalArgumentException when no id of that name exists.
     */
    public int getAnswerViewId(int pos) {
        String iconName = "rl_answer_" + pos;
        Resources resources = BaseApplication.getContext().getResources();
        String packageName = BaseApplication.getContext().getPackageName();
        int resId = resources.getIdentifier(iconName, "id", packageName);
        if (resId == 0) {
            throw new IllegalArgumentException();
        }
        return resId;
    }
}
