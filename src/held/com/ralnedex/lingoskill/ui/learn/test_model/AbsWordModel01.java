/*
 * Runs a word-choice practice card in which the learner reads a translation and picks the matching
 * word from two to four picture cards. loadData fetches the word model and must succeed before
 * chooseLayout, which sizes the layout from the option count. setupOptions then fills each card
 * from a shuffled copy of the options and stores the card's Word as its tag, which refreshViews
 * and checkAnswer later read back. The click handler tracks the current card in selectedView,
 * swaps its main word for the detail block and hides the skip control, while getWordMap lists the
 * audio and image files each option needs.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.util.DirUtilsKt;
import app.base.rx.UiUtils;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.base.BaseApplication;
import app.learn.presenter.exam.ExamView;
import app.learn.sentence.AbstractPracticeCard;
import app.util.AudioPathKt;

import cn.quavovia.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.learn.Model_Word_010;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil;

import app.util.TextSizeScaler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AbsWordModel01 extends AbstractPracticeCard {

    /**
     * Filled by loadData; holds the target word (getWord) and the candidate words (getOptionList)
     * that every later step reads.
     */
    public Model_Word_010 wordModel;

    public LinearLayout mLlTitle;
    public TextView mTvTop;
    public TextView mTvMiddle;
    public TextView mTvBottom;
    public FlexboxLayout mFlexOptions;

    /**
     * Size of optionList, set in chooseLayout; bounds every loop over the answer cards.
     */
    public int optionCount;
    public List<Word> optionList;
    /**
     * Copy of optionList in random order, so shuffling never reorders the model's own list; entry
     * i goes to card rl_answer_i.
     */
    public List<Word> shuffledOptions;

    public AbsWordModel01(ExamView roleplayFragment, long juId) {
        super(roleplayFragment, juId);
    }

    @Override
    public void loadData() throws NoSuchElemException {
        wordModel = Model_Word_010.loadFullObject(elemId);

        if (wordModel == null) {
            throw new NoSuchElemException(AbsWordModel01.class, (int) elemId);
        }
        if (wordModel.getOptionList().size() == 0) {
            throw new NoSuchElemException(AbsWordModel01.class, (int) elemId);
        }
    }

    @Override
    public void chooseLayout(ViewGroup container) {
        optionList = wordModel.getOptionList();
        optionCount = optionList.size();
        switch (optionCount) {
            case 2:
                layoutId = R.layout.cn_word_model_view_1_2;
                break;
            case 3:
                layoutId = R.layout.cn_word_model_view_1_3;
                break;
            case 4:
                layoutId = R.layout.cn_word_model_view_1;
                break;
        }
        super.chooseLayout(container);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void setupOptions() {
        // The skip control is shown until a card is chosen; the click handler hides it again.
        BaseLessonTestFragment fragment = (BaseLessonTestFragment) host;
        fragment.setSkipVisibility(View.VISIBLE);

        updateTitle();

        shuffledOptions = new ArrayList<>();
        shuffledOptions.addAll(optionList);
        Collections.shuffle(shuffledOptions);

        // Card i gets shuffledOptions[i] as its tag, and that tag is the only link from a card
        // back to its word in the handler, refreshViews and checkAnswer.
        for (int i = 0; i < optionCount; i++) {
            int answerViewId = getAnswerViewId(i);
            Word word = shuffledOptions.get(i);
            CardView cardView = rootView.findViewById(answerViewId);
            cardView.setTag(word);
            cardView.setOnClickListener(v -> {
                // Undoes the previous choice first: restores its colors and brings back its main
                // word in place of the detail block, so only one card shows details at a time.
                if (selectedView != null) {
                    resetColors(selectedView);
                    selectedView.findViewById(R.id.ll_word_info).setVisibility(View.GONE);
                    selectedView.findViewById(R.id.tv_word).setVisibility(View.VISIBLE);
                }

                selectedView = v;
                // In audio mode a tap plays the audio file of the tapped card's word, found under
                // the main directory.
                if (env.isAudioModel) {
                    Word tag = (Word) selectedView.getTag();
                    String path = DirUtilsKt.getMainDir(env) + AudioPathKt.wordAudioFileName(tag.getWordId());
                    if (path != null) {
                        ((BaseLessonTestFragment) host).playAudio(path);
                    }
                }

                // The chosen card gets its detail block filled from its tag and shown, while its
                // main word becomes INVISIBLE rather than GONE, so it still takes up its space in
                // the card.
                highlightCard(selectedView);
                Word tag = (Word) selectedView.getTag();
                LinearLayout llWordInfo = selectedView.findViewById(R.id.ll_word_info);
                TextView wTopView = llWordInfo.findViewById(R.id.tv_top);
                TextView wMidView = llWordInfo.findViewById(R.id.tv_middle);
                TextView wBottomView = llWordInfo.findViewById(R.id.tv_bottom);
                bindWordInfo(tag, wTopView, wMidView, wBottomView);
                llWordInfo.setVisibility(View.VISIBLE);
                selectedView.findViewById(R.id.tv_word).setVisibility(View.INVISIBLE);
                ((BaseLessonTestFragment) host).setSkipVisibility(View.INVISIBLE);
            });

            ImageView cardImageView = cardView.findViewById(R.id.img_view);
            TextView cardTextView = cardView.findViewById(R.id.tv_word);
            bindMainWord(word, cardTextView);
            // The card image is loaded with Glide from a local file under the main directory,
            // named from the word.
            File file = new File(DirUtilsKt.getMainDir(env) + AudioPathKt.wordImageFileName(word));
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).asDrawable();
            requestBuilder.load(file);
            requestBuilder.into(cardImageView);
        }
        // Runs after every card is bound, so the scaling also covers the text just set on the
        // cards.
        TextSizeScaler.INSTANCE.scaleTextInView(rootView);
    }


    /**
     * Hides the top and bottom title lines and writes the select_ string plus the target's
     * translations in quotes into the middle line; also sets promptText from the target word.
     */
    public void updateTitle() {
        mTvTop.setVisibility(View.GONE);
        mTvBottom.setVisibility(View.GONE);
        mTvMiddle.setText(UiUtils.INSTANCE.getString(R.string.select_) + " \"" + wordModel.getWord().getTranslations() + "\"");
        promptText = SentenceLayoutUtil.INSTANCE.getWordPrompt(wordModel.getWord());
    }

    /**
     * Text goes through SentenceLayoutUtil.setElemText with the review flag and false; afterwards
     * a non-empty getPos overrides the bottom view, while an empty one leaves the bottom view as
     * setElemText set it.
     */
    public final void bindWordInfo(Word word, TextView topView, TextView midView, TextView bottomView) {
        SentenceLayoutUtil.INSTANCE.setElemText(word, topView, midView, bottomView, ((BaseLessonTestFragment) host).isReviewMode, false);
        // The part of speech is shown only for key languages outside this group
        boolean inLanguageGroup = LingoSkillApplication.getEnv().keyLanguage == 0 || Env.getEnv().keyLanguage == 1
                || Env.getEnv().keyLanguage == 2 || Env.getEnv().keyLanguage == 13 || Env.getEnv().keyLanguage == 12
                || Env.getEnv().keyLanguage == 19 || Env.getEnv().keyLanguage == 20;
        if (!inLanguageGroup) {
            if (!TextUtils.isEmpty(word.getPos())) {
                bottomView.setVisibility(View.VISIBLE);
                bottomView.setText(word.getPos());
            }
        }
    }

    public final void bindMainWord(Word word, TextView mainWordView) {
        mainWordView.setText(SentenceLayoutUtil.INSTANCE.getMainWord(word));
    }

    @Override
    public void refreshViews(ViewGroup container) {
        updateTitle();

        for (int i = 0; i < optionCount; i++) {
            int answerViewId = getAnswerViewId(i);
            CardView cardView = rootView.findViewById(answerViewId);
            TextView wordView = cardView.findViewById(R.id.tv_word);
            Word word = (Word) cardView.getTag();
            wordView.setText(SentenceLayoutUtil.INSTANCE.getMainWord(word));

            TextView wTopView = cardView.findViewById(R.id.tv_top);
            TextView wMidView = cardView.findViewById(R.id.tv_middle);
            TextView wBottomView = cardView.findViewById(R.id.tv_bottom);
            bindWordInfo(word, wTopView, wMidView, wBottomView);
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
    public String getAudioPath() {
        // Audio of the target word, built from the main directory and the word-id file name, the
        // same way the click handler builds an option's path.
        return DirUtilsKt.getMainDir(env) + AudioPathKt.wordAudioFileName(wordModel.getWordId());
    }

    @Override
    public String getCacheKey() {
        // For elemId 57 this gives "0;57;1"; the trailing 1 keeps these keys apart from
        // AbsWordModel02's, which end in 2.
        return "0;" + elemId + ";" + 1;
    }

    @Override
    public HashMap<String, String> getWordMap() {
        HashMap<String, String> map = new HashMap<>();
        for (Word word : wordModel.getOptionList()) {
            String wordKey = AudioPathKt.wordAudioFileName(word.getWordId());
            String wordVal = AudioPathKt.wordAudioUrl(word.getWordId());
            map.put(wordKey, wordVal);
            map.put(AudioPathKt.wordImageFileName(word), AudioPathKt.wordImageUrl(word));
        }
        return map;
    }

    /**
     * Resolves the view id named "rl_answer_" plus pos at run time, so pos 2 gives rl_answer_2;
     * throws IllegalArgumentException when the app's resources hold no id of that name.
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
