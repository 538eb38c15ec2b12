/*
 * Runs a picture-choice practice card: the word appears as a three-line title and the learner taps
 * one of two to four image cards, one of which shows that word. loadData fills wordModel,
 * setupLayout reads its option list to fix options, optionCount and the layout, and
 * bindOptionViews then uses those fields to pick, shuffle and bind the cards, so they must run in
 * that order. Each card keeps its Word as the view tag, which checkSelection compares with the
 * answer.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.util.DirUtilsKt;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.base.BaseApplication;
import app.learn.presenter.exam.ExamView;
import app.learn.sentence.AbstractPracticeCard;
import app.util.LanguageUtil;
import app.util.AudioPathKt;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import cn.quavovia.R;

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
import java.util.Random;

public class AbsWordModel08 extends AbstractPracticeCard {

    /**
     * Filled by loadData; its getWord() is the answer and its option list supplies the candidate
     * cards.
     */
    public Model_Word_010 wordModel;

    @BindView(R.id.ll_title)
    public LinearLayout mLlTitle;

    /**
     * Candidate words from the model; only the first optionCount of them can be drawn, since draws
     * use nextInt(optionCount).
     */
    public List<Word> options;
    public List<Word> shuffledOptions;
    /**
     * Number of cards shown; equals the option list size unless the jp branch in setupLayout
     * changes it.
     */
    public int optionCount;

    public AbsWordModel08(ExamView fragmentHolder, long index) {
        super(fragmentHolder, index);
    }

    @Override
    public boolean checkSelection() {
        // True only when a selected card carries a Word tag whose word id equals the answer's id.
        boolean result = selectedView != null && selectedView.getTag() != null && ((Word) selectedView.getTag()).getWordId() == wordModel.getWord().getWordId();
        if (selectedView != null && selectedView.getTag() != null) {
            // With nothing selected no card is marked and the check simply returns false.
            markAnswer(selectedView, result);
        }
        return result;
    }

    @Override
    public String getAudioPath() {
        return DirUtilsKt.getMainDir(env) + AudioPathKt.wordAudioFileName(wordModel.getWordId());
    }

    @Override
    public void loadData() throws NoSuchElemException {
        wordModel = Model_Word_010.loadFullObject(modelId);
        // A missing model or one with no options cannot fill any card, so loading fails with the
        // class and the id narrowed to int.
        if (wordModel == null || wordModel.getOptionList().size() == 0) {
            throw new NoSuchElemException(AbsWordModel08.class, (int) modelId);
        }
    }

    @Override
    public String getCacheKey() {
        // For modelId 35 this yields "0;35;8".
        return 0 + ";" + modelId + ";" + 8;
    }

    @Override
    public HashMap<String, String> buildWordMap() {
        HashMap<String, String> words = new HashMap<>();
        // Each option adds audio file name to audio URL and image file name to image URL; repeated
        // names keep one entry.
        for (Word word : wordModel.getOptionList()) {
            words.put(AudioPathKt.wordAudioFileName(word.getWordId()), AudioPathKt.wordAudioUrl(word.getWordId()));
            words.put(AudioPathKt.wordImageFileName(word), AudioPathKt.wordImageUrl(word));
        }
        return words;
    }

    @Override
    public void bindOptionViews() {
        ((BaseLessonTestFragment) host).setCheckState(0);

        updateTitle();

        shuffledOptions = new ArrayList<>();
        for (int i = 0; i < optionCount; i++) {
            // The answer goes in first so it is always among the cards; the shuffle below hides
            // its position.
            if (i == 0) {
                shuffledOptions.add(getAnswerWord());
            } else {
                if (optionCount <= 0) {
                    throw new RuntimeException();
                }
                // draw again until an option not yet in the list comes up
                int tryIndex = new Random().nextInt(optionCount);
                while (true) {
                    boolean unique = true;
                    for (Word word : shuffledOptions) {
                        if (word != null && word.getWordId() == options.get(tryIndex).getWordId()) {
                            unique = false;
                            break;
                        }
                    }
                    if (unique) break;
                    if (optionCount <= 0) {
                        throw new RuntimeException();
                    }
                    tryIndex = new Random().nextInt(optionCount);
                }
                shuffledOptions.add(options.get(tryIndex));
            }
        }

        Collections.shuffle(shuffledOptions);

        for (int i = 0; i < optionCount; i++) {
            Word word = shuffledOptions.get(i);
            String iconName = "rl_answer_" + i;
            Context appContext = BaseApplication.context;
            Resources resources = appContext.getResources();
            Context packageContext = BaseApplication.context;
            // Slot i is found by the id name rl_answer_i, e.g. rl_answer_2 for the third card; a
            // name absent from the layout gives 0 and an IllegalArgumentException.
            int resId = resources.getIdentifier(iconName, "id", packageContext.getPackageName());
            if (resId == 0) throw new IllegalArgumentException();

            View view = (CardView) rootView.findViewById(resId);
            // The tag is how the click handler and checkSelection learn which word this card
            // stands for.
            view.setTag(word);
            view.setOnClickListener(v1 -> {
                // Only one card stays selected: the previous one is unselected before the new one
                // takes its place.
                if (selectedView != null) unselectView(selectedView);
                selectedView = v1;
                if (env.isAudioModel) {
                    int type = LingoSkillApplication.getEnv().keyLanguage;
                    // Audio plays on tap only for key languages 0, 1, 2, 12, 13, 19 and 20, and,
                    // per the next check, not in review mode.
                    boolean isFreeSpeaking = (type == 0 || Env.getEnv().keyLanguage == 1 ||
                            Env.getEnv().keyLanguage == 2 || Env.getEnv().keyLanguage == 13 ||
                            Env.getEnv().keyLanguage == 12 || Env.getEnv().keyLanguage == 19 ||
                            Env.getEnv().keyLanguage == 20);
                    if (isFreeSpeaking && !((BaseLessonTestFragment) host).isReviewMode) {
                        String audio = DirUtilsKt.getMainDir(env) + AudioPathKt.wordAudioFileName(((Word) selectedView.getTag()).getWordId());
                        if (audio != null) {
                            ((BaseLessonTestFragment) host).playAudio(audio);
                        }
                    }
                }
                // Once a card is chosen the host's check state goes from the 0 set in
                // bindOptionViews to 4.
                selectView(selectedView);
                ((BaseLessonTestFragment) host).setCheckState(4);
            });

            ImageView imgView = view.findViewById(R.id.img_view);
            File imgFile = new File(
                    DirUtilsKt.getMainDir(env) + AudioPathKt.wordImageFileName(word));
            // Each card's picture is a local file under the main directory, named the same way as
            // the image entries in buildWordMap.
            Glide.with(context).asDrawable().load(imgFile).into(imgView);
        }
        TextSizeScaler.INSTANCE.scaleTextInView(rootView);
    }

    public Word getAnswerWord() {
        return wordModel.getWord();
    }

    /**
     * Fills the three title rows from the answer word, passing review mode through, and sets
     * prompt from the same word.
     */
    public void updateTitle() {
        TextView tv_top = mLlTitle.findViewById(R.id.tv_top);
        TextView tv_middle = mLlTitle.findViewById(R.id.tv_middle);
        TextView tv_bottom = mLlTitle.findViewById(R.id.tv_bottom);

        SentenceLayoutUtil.INSTANCE.setElemText(wordModel.getWord(), tv_top, tv_middle, tv_bottom, ((BaseLessonTestFragment) host).isReviewMode, true);
        prompt = SentenceLayoutUtil.INSTANCE.getWordPrompt(wordModel.getWord());
    }

    @Override
    public void setupLayout(ViewGroup parent) {
        options = wordModel.getOptionList();
        optionCount = options.size();

        // For a "jp" language code the card count becomes 2, or 4 capped at the list size, at
        // random.
        if (LanguageUtil.INSTANCE.getLanguageCode().startsWith("jp")) {
            int o = new Random().nextInt(2);
            if (o == 0) {
                optionCount = 2;
            } else {
                // With three options and o equal to 1 this gives min(4, 3) = 3 and the three-card
                // layout.
                optionCount = Math.min(4, options.size());
            }
        }

        // layout depends on how many options are shown
        switch (optionCount) {
            // Counts other than 2, 3 or 4 leave layoutId as it was before the switch.
            case 2:
                layoutId = R.layout.cn_word_model_view_8_2;
                break;
            case 3:
                layoutId = R.layout.cn_word_model_view_8_3;
                break;
            case 4:
                layoutId = R.layout.cn_word_model_view_8;
                break;
        }

        super.setupLayout(parent);
    }

    @Override
    public void refreshView(ViewGroup parent) {
        // Only the title is redrawn; the cards, their tags and the selection stay as they are.
        updateTitle();
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
