/*
 * Runs a picture-choice test for one sentence, where the learner hears the sentence and taps the
 * picture card of the word it asks for. loadData must run first: it loads the sentence model by
 * modelId and takes its option words. initLayout then sets optionCount from those words and picks
 * a layout with that many cards. initView plays the sentence audio and fills the cards in random
 * order, each card tagged with its Word. A tap stores the card in selectedView, and checkAnswer
 * later compares that card's word id with the model's answer id.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.util.DirUtilsKt;
import app.util.AudioPathKt;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import app.base.BaseApplication;
import app.achievement.DatabaseManager;
import app.learn.sentence.BaseWordModel;
import app.learn.presenter.exam.ExamView;

import cn.quavovia.R;

import com.bumptech.glide.Glide;
import com.ralnedex.lingoskill.object.learn.Model_Sentence_040;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.object.WordDao;
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Extends BaseWordModel, which supplies callback, env, context, rootView, modelId, prompt,
 * layoutId and selectedView; callback is always cast to BaseLessonTestFragment.
 */
public class AbsSentenceModel04 extends BaseWordModel {
    public ImageView mIvAudio;
    public LinearLayout mLlTitle;
    public Model_Sentence_040 sentenceModel;
    public List<Word> optionWords;
    /**
     * Equal to optionWords.size() once initLayout runs, so the layout must hold cards with ids
     * rl_answer_0 up to rl_answer_(optionCount-1).
     */
    public int optionCount;

    public AbsSentenceModel04(ExamView iCallback, long courseId) {
        super(iCallback, courseId);
    }

    @Override
    public void initView() {
        ((BaseLessonTestFragment) callback).setSkipVisibility(View.VISIBLE);
        // Tapping the icon replays the sentence; the call below also starts it once as soon as the
        // view opens.
        mIvAudio.setOnClickListener(view -> {
            ((BaseLessonTestFragment) callback).playAudio(getAudioPath(), mIvAudio);
        });

        ((BaseLessonTestFragment) callback).playAudio(getAudioPath(), mIvAudio);

        prompt = SentenceLayoutUtil.INSTANCE.getSentencePrompt(sentenceModel.getSentence());

        // The first option is always kept; the others are picked at random without repeating a word id.
        List<Word> wordList = new ArrayList<>();
        // Slot 0 always takes optionWords[0], and later slots redraw at random until the word id
        // is not already taken; with options A, B, C of distinct ids and optionCount 3, the list
        // ends holding A, B and C once each.
        for (int i = 0; i < optionCount; i++) {
            Word randomWord;
            if (i == 0) {
                randomWord = optionWords.get(0);
                wordList.add(randomWord);
            } else {
                boolean inList;
                do {
                    if (optionWords.size() <= 0) {
                        throw new RuntimeException();
                    }
                    randomWord = optionWords.get(new Random().nextInt(optionWords.size()));
                    inList = false;
                    for (Word added : wordList) {
                        if (added != null && added.getWordId() == randomWord.getWordId()) {
                            inList = true;
                            break;
                        }
                    }
                } while (inList);
                wordList.add(randomWord);
            }
        }
        // Shuffling moves the word from slot 0 off the first card so its position gives nothing
        // away.
        Collections.shuffle(wordList);
        for (int i = 0; i < optionCount; i++) {
            String idName = "rl_answer_" + i;
            Context appContext = BaseApplication.appContext;
            Resources resources = appContext.getResources();
            // getIdentifier returns 0 when the layout has no such id, which would happen if
            // optionCount went past the cards the chosen layout provides.
            int resId = resources.getIdentifier(idName, "id", appContext.getPackageName());
            if (resId == 0) {
                throw new IllegalArgumentException();
            }
            // CardView is a FrameLayout subclass, so the card is handled through the wider type.
            FrameLayout btnWord01 = (CardView) rootView.findViewById(resId);
            Word word = wordList.get(i);
            // The tag carries the Word that checkAnswer reads back from selectedView.
            btnWord01.setTag(word);
            btnWord01.setOnClickListener(v -> {
                // Only one card stays selected: the old one is unselected before the new one is
                // stored.
                if (selectedView != null) {
                    unselectOption(selectedView);
                }
                selectedView = v;
                selectOption(selectedView);
                ((BaseLessonTestFragment) callback).setSkipVisibility(View.INVISIBLE);
            });
            ImageView ivImage01 = btnWord01.findViewById(R.id.img_view);
            // The image is read from the main directory under the same file name that
            // getDownloadMap uses as its key.
            File file = new File(DirUtilsKt.getMainDir(env) + AudioPathKt.wordImageFileName(word));
            Glide.with(context).asDrawable().load(file).into(ivImage01);
        }
    }

    @Override
    public boolean checkAnswer() {
        // With no card chosen, the method returns false and never calls showResult.
        if (selectedView == null || selectedView.getTag() == null) {
            return false;
        }
        Word bottomWord = (Word) selectedView.getTag();
        // The answer is stored as a word id.
        long aLong = sentenceModel.getAnswer();
        Word answerWord = null;
        try {
            answerWord = DatabaseManager.Companion.getInstance().daoSession.getWordDao().queryBuilder()
                .where(WordDao.Properties.WordId.eq(aLong)).limit(1).list().get(0);
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(aLong);
            stringBuilder.append("");
        }

        // If the database lookup failed, answerWord is null and the raw answer id is used; for
        // example, answer 512 with the selected card's word id 512 gives true.
        boolean isCorrect = (answerWord != null ? answerWord.getWordId() : aLong) == bottomWord.getWordId();
        showResult(selectedView, isCorrect);
        return isCorrect;
    }

    @Override
    public String getAudioPath() {
        return DirUtilsKt.getMainDir(env) + AudioPathKt.sentenceFileName(sentenceModel.getSentenceId());
    }

    @Override
    public int getModelType() {
        return 1;
    }

    @Override
    public void refreshLayout(ViewGroup viewGroup) {

    }

    @Override
    public HashMap<String, String> getDownloadMap() {
        HashMap<String, String> fileMap = new HashMap<>();
        fileMap.put(AudioPathKt.sentenceFileName(sentenceModel.getSentenceId()),
            AudioPathKt.sentenceUrl(sentenceModel.getSentenceId()));

        // Review mode fetches only the sentence audio, not the option images.
        if (((BaseLessonTestFragment) callback).isReviewMode) return fileMap;

        for (Word word : optionWords) {
            fileMap.put(AudioPathKt.wordImageFileName(word), AudioPathKt.wordImageUrl(word));
        }
        return fileMap;
    }

    @Override
    public void loadData() throws NoSuchElemException {
        // A null result means no model with this id, reported with modelId narrowed to int.
        sentenceModel = Model_Sentence_040.loadFullObject(modelId);

        if (sentenceModel == null)
            throw new NoSuchElemException(AbsSentenceModel04.class, (int) modelId);

        optionWords = sentenceModel.getOptionList();
    }

    @Override
    public String getModelKey() {
        // For modelId 37 the key is "1;37;4".
        return 1 + ";" + modelId + ";" + 4;
    }

    @Override
    public void initLayout(ViewGroup parentView) {
        optionCount = optionWords.size();
        // Only 2, 3 or 4 options select a layout here; for any other count layoutId keeps whatever
        // value it already had.
        switch (optionCount) {
            case 2:
                layoutId = R.layout.cn_sentence_model_view_4_2;
                break;
            case 3:
                layoutId = R.layout.cn_sentence_model_view_4_3;
                break;
            case 4:
                layoutId = R.layout.cn_sentence_model_view_4;
                break;
        }
        super.initLayout(parentView);
    }
}
