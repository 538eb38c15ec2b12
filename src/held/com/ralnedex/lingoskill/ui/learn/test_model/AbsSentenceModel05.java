/*
 * Runs a sentence-building test: the learner reads a translation, may hear the sentence, and
 * arranges shuffled word cards into the sentence. loadData must run first, and it rejects a model
 * that has no option words. initView puts the word cards in mFlexBottom and sets the title and
 * audio. It hands card handling to a DragCardLayoutBase subclass whose callbacks toggle the skip
 * button, play word audio and style cards. checkAnswer grades the cards in mFlexTop against the
 * sentence's own words and against each accepted answer, leaving out words of type 1. When the
 * answer is wrong, it prepares a coloured copy of the sentence for the fragment's answer view.
 * refreshLayout restyles cards already shown.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.util.DirUtilsKt;
import app.util.AudioPathKt;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.base.BaseApplication;
import app.achievement.DatabaseManager;
import app.sentence.util.DragCardLayoutBase;
import app.sentence.util.SentenceTextKt; import app.sentence.util.SentenceWordsKt;
import app.core.shared.ui.lesson.model.AudioClickListener;
import app.learn.sentence.BaseWordModel;
import app.learn.presenter.exam.ExamView;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.object.Model_Sentence_050;
import com.ralnedex.lingoskill.object.Sentence;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.object.WordDao;
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil;

import app.util.TextSizeScaler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AbsSentenceModel05 extends BaseWordModel {

    public Model_Sentence_050 sentenceModel;

    public List<Word> optionWords;
    public List<Word> sentenceWords;
    /**
     * Each inner list is one accepted order of word ids; checkAnswer tries them in turn.
     */
    public List<List<Long>> answerList;

    public RelativeLayout mRootParent;
    public FlexboxLayout mFlexTopBgWithLine;
    public FlexboxLayout mFlexTop;
    public FlexboxLayout mFlexBottom;
    public TextView mTvTitle;
    public View gapView;

    public List<View> cardViews = new ArrayList<>();

    public AbsSentenceModel05(ExamView callback, long ttid) {
        // This model always uses the same layout, unlike the option-count layouts of model 04.
        super(callback, ttid, R.layout.cn_sentence_model_view_5);
    }

    @Override
    public void initView() {
        getAudioPath();
        List<List<Long>> optionList = sentenceModel.getAnswerList();
        answerList = optionList;

        // Copying means the shuffle below reorders only this list, not the one returned by the
        // model.
        optionWords = new ArrayList<>();
        optionWords.addAll(sentenceModel.getOptionList());
        sentenceWords = sentenceModel.getSentence().getSentWords();

        ((BaseLessonTestFragment) callback).setSkipVisibility(View.VISIBLE);

        prompt = SentenceLayoutUtil.INSTANCE.getSentencePrompt(sentenceModel.getSentence());

        // Clearing all three rows keeps a repeated initView from stacking duplicate cards.
        mFlexTopBgWithLine.removeAllViews();
        mFlexTop.removeAllViews();
        mFlexBottom.removeAllViews();

        cardViews.clear();

        Collections.shuffle(optionWords);
        for (Word word : optionWords) {
            FrameLayout view = (FrameLayout) LayoutInflater.from(context)
                .inflate(R.layout.item_word_card_framlayout, mFlexBottom, false);
            // The Word is tagged on both the outer frame and its inner card_item, so either view
            // can report which word it holds.
            view.setBackgroundResource(R.drawable.item_leave);
            view.setTag(word);
            styleWordCard(view, word);
            mFlexBottom.addView(view);
            view.findViewById(R.id.card_item).setTag(word);
        }

        // Posted so it runs after the bottom row is laid out, when its flex lines, width and card
        // height are known.
        mFlexBottom.post(() -> {
            refreshTopLines();
        });

        mTvTitle.setText(sentenceModel.getSentence().getTranslations());

        ImageView ivAudio = rootView.findViewById(R.id.iv_audio);
        // Audio controls work only in audio mode outside review; otherwise the icon is removed
        // from the layout.
        if (env.isAudioModel && !((BaseLessonTestFragment) callback).isReviewMode) {
            ivAudio.setOnClickListener(view -> ((BaseLessonTestFragment) callback).playAudio(getAudioPath(), ivAudio));

            mRootParent.setOnClickListener(new AudioClickListener(ivAudio));
            // For these keyLanguage values the root click fires the AudioClickListener at once, so
            // the sentence plays when the view opens.
            if (Env.getEnv().keyLanguage == 0
                    || Env.getEnv().keyLanguage == 1
                    || Env.getEnv().keyLanguage == 2
                    || Env.getEnv().keyLanguage == 13
                    || Env.getEnv().keyLanguage == 12
                    || Env.getEnv().keyLanguage == 19
                    || Env.getEnv().keyLanguage == 20
            ) {
                mRootParent.performClick();
            }
        } else {
            ivAudio.setVisibility(View.GONE);
        }

        // In review mode the same language set still hears the sentence, played directly instead
        // of through the icon.
        if (((BaseLessonTestFragment) callback).isReviewMode
                && (Env.getEnv().keyLanguage == 0
                || Env.getEnv().keyLanguage == 1
                || Env.getEnv().keyLanguage == 2
                || Env.getEnv().keyLanguage == 13
                || Env.getEnv().keyLanguage == 12
                || Env.getEnv().keyLanguage == 19
                || Env.getEnv().keyLanguage == 20
        )) {
            ((BaseLessonTestFragment) callback).playAudio(getAudioPath());
        }

        gapView.setVisibility(View.INVISIBLE);
        // The helper is built over rootView and started right away with init().
        new DragCardLayoutBase(env, context, rootView, new DragCardLayoutBase.CardStateListener() {
            @Override
            public void onAnswerFilled() {
                ((BaseLessonTestFragment) AbsSentenceModel05.this.callback).setSkipVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnswerEmpty() {
                ((BaseLessonTestFragment) AbsSentenceModel05.this.callback).setSkipVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public void onWordClick(Word word) {
                // env here is the helper's own field
                if (env.isAudioModel && !((BaseLessonTestFragment) AbsSentenceModel05.this.callback).isReviewMode)
                    ((BaseLessonTestFragment) AbsSentenceModel05.this.callback)
                        .playAudio(AbsSentenceModel05.this.getWordAudioPath(word));
            }

            // Cards the helper creates get the same look as those built in initView.
            @Override
            public void styleCard(View view, Word word) {
                AbsSentenceModel05.this.styleWordCard(view, word);
            }
        }.init();

        TextSizeScaler.INSTANCE.scaleTextInView(rootView);
    }

    public final List<Word> getSentenceWords() {
        // Builds a fresh split on each call; the highlight loop in checkAnswer calls it twice per
        // step.
        return SentenceTextKt.splitWordsWithRomanization(sentenceModel.getSentence());
    }

    @Override
    public int getModelType() {
        return 1;
    }

    /**
     * Draws blank guide lines in mFlexTopBgWithLine: one per bottom flex line, but at most two,
     * each as wide as the bottom row and as tall as its first card. Three bottom lines give two
     * guides, and one line gives one.
     */
    public final void refreshTopLines() {
        if (mFlexBottom.getChildCount() <= 0) {
            return;
        }

        View firstCard = mFlexBottom.getChildAt(0);

        int maxLine = mFlexBottom.getFlexLines().size() >= 2 ? 2 : mFlexBottom.getFlexLines().size();

        mFlexTopBgWithLine.removeAllViews();
        for (int i = 0; i < maxLine; i++) {
            View view = new View(context);
            view.setLayoutParams(
                new FlexboxLayout.LayoutParams(mFlexBottom.getWidth(), firstCard.getHeight()));
            mFlexTopBgWithLine.addView(view);
        }
    }

    @Override
    public boolean checkAnswer() {
        // Without a bound top row there is nothing to grade.
        if (mFlexTop == null) {
            return false;
        }
        List<Word> bottomWords = new ArrayList<>();
        for (int i = 0; i < mFlexTop.getChildCount(); i++) {
            Word word = (Word) mFlexTop.getChildAt(i).getTag();
            // Words of type 1 are left out of the placed words, the sentence words and every
            // answer list, so only the other words are compared.
            if (word.getWordType() != 1) {
                bottomWords.add(word);
            }
        }

        List<Word> answerWordList = new ArrayList<>();
        for (Word w : sentenceWords) {
            if (w.getWordType() != 1) {
                answerWordList.add(w);
            }
        }

        boolean isCorrect = false;
        // Each accepted answer's ids are turned into words through the database; any id that
        // cannot be read marks that answer incomplete.
        for (List<Long> answers : answerList) {
            List<Word> answerList = new ArrayList<>();
            boolean incomplete = false;
            for (long aLong : answers) {
                Word answerWord = null;
                try {
                    answerWord = DatabaseManager.Companion.getInstance().daoSession
                        .getWordDao().queryBuilder()
                        .where(WordDao.Properties.WordId.eq(aLong)).limit(1).list().get(0);
                } catch (Exception e) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(aLong);
                    stringBuilder.append("");
                }
                if (answerWord == null) {
                    incomplete = true;
                } else if (answerWord.getWordType() != 1) {
                    answerList.add(answerWord);
                }
            }

            // Words are matched position by position, by equal id or equal text. Placed [A, B]
            // against sentence words [A, B] is correct on the first check and ends the loop.
            if (bottomWords.size() == answerWordList.size() || bottomWords.size() == answerList.size()) {

                if (bottomWords.size() == answerWordList.size()) {
                    isCorrect = true;
                    for (int i = 0; i < answerWordList.size(); i++) {
                        Word w0 = answerWordList.get(i);
                        Word w1 = bottomWords.get(i);
                        if (w0.getWordId() == w1.getWordId() || w0.getWord().equals(w1.getWord())
                            ) {

                        } else {
                            isCorrect = false;
                        }
                    }

                    if (isCorrect) {
                        break;
                    }
                }

                // An incomplete answer list is never compared, since it would be missing words.
                if (!incomplete && bottomWords.size() == answerList.size()) {
                    isCorrect = true;
                    for (int i = 0; i < answerList.size(); i++) {
                        Word w0 = answerList.get(i);
                        Word w1 = bottomWords.get(i);
                        if (w0.getWordId() == w1.getWordId() || w0.getWord().equals(w1.getWord())
                            ) {

                        } else {
                            isCorrect = false;
                        }
                    }

                    if (isCorrect) {
                        break;
                    }
                }
            }
        }

        // On a wrong answer, the full sentence is rebuilt with each word coloured. The result goes
        // to the fragment through answerRectListener, which writes it into txt_answer_txt_2 when
        // the answer view is shown.
        if (!isCorrect) {
            // Build the sentence with the wrongly placed words highlighted.
            List<Word> userAnswerWords = new ArrayList<>();
            for (int i = 0; i < mFlexTop.getChildCount(); i++) {
                Word word = (Word) mFlexTop.getChildAt(i).getTag();
                if (word.getWordType() != 1) {
                    userAnswerWords.add(word);
                }
            }

            List<Integer> wrongWordIndex = new ArrayList<>();
            int answerIndex = 0;
            int keyLan = env.keyLanguage;
            SpannableStringBuilder userAnswerSSB = new SpannableStringBuilder();
            // Each word not of type 1 uses up the next placed word, and is shown in the wrong-word
            // colour if it differs in lower-case text and in id, or if the placed words have run
            // out. With sentence X Y Z and placed X Z, X is fine, Y differs from Z, and Z finds no
            // placed word, so Y and Z are highlighted.
            for (int i = 0; i < getSentenceWords().size(); i++) {
                Word elemItem = getSentenceWords().get(i);
                String elemts = elemItem.getWord();
                SpannableString ssb = new SpannableString(elemts);
                // For keyLanguage 21 or 22 the shown text drops the combining acute accent U+0301,
                // while the comparison below still uses the unaltered word.
                if (keyLan == 21 || keyLan == 22) {
                    elemts = elemItem.getWord().replace("\u0301", "");
                    ssb = new SpannableString(elemts);
                }

                int c = context.getResources().getColor(R.color.color_answer_btm);
                ForegroundColorSpan span = new ForegroundColorSpan(c);
                // Type 1 words keep the normal answer colour and do not advance answerIndex.
                if (elemItem.getWordType() == 1) {
                } else {
                    if (answerIndex < userAnswerWords.size()) {
                        Word userGetAnswer = userAnswerWords.get(answerIndex);
                        if (!(elemItem.getWord().toLowerCase()
                            .equals(SentenceWordsKt.getDisplayWord(userGetAnswer)
                                .toLowerCase()) ||
                            elemItem.getWordId() == userGetAnswer.getWordId())) {
                            wrongWordIndex.add(i);
                            c = context.getResources().getColor(R.color.color_wrong_high_light);
                            span = new ForegroundColorSpan(c);
                        }
                    } else {
                        c = context.getResources().getColor(R.color.color_wrong_high_light);
                        span = new ForegroundColorSpan(c);
                    }

                    answerIndex += 1;
                }
                ssb.setSpan(span, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                userAnswerSSB.append(ssb);
            }
            ((BaseLessonTestFragment) callback).answerRectListener = layout -> {
                ((TextView) ((BaseLessonTestFragment) callback).getAnswerView().findViewById(R.id.txt_answer_txt_2))
                        .setText(userAnswerSSB);
            };
        }
        return isCorrect;
    }

    @Override
    public String getPrompt() {
        return prompt;
    }

    public final String getWordAudioPath(Word word) {
        // Built from the word id with the same file name that getDownloadMap uses as its key.
        return DirUtilsKt.getMainDir(env)
            + AudioPathKt.wordAudioFileName(word.getWordId());
    }

    public final void styleWordCard(View view, Word word) {
        CardView mCard = view.findViewById(R.id.card_item);
        int c = context.getResources().getColor(R.color.colorPrimary);
        mCard.setCardBackgroundColor(c);

        // The elevation is 2dp rounded to pixels; density 2.75 gives 2 × 2.75 + 0.5 = 6.0, so 6
        // px, and density 1.5 gives 3.5, so 3 px.
        float mDensity = BaseApplication.appContext.getResources()
            .getDisplayMetrics().density;
        mCard.setCardElevation((int) (2.0f * mDensity + 0.5f));

        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTopTxt = view.findViewById(R.id.tv_top);
        TextView tvBottomTxt = view.findViewById(R.id.tv_middle);
        TextView tvHelpTxt = view.findViewById(R.id.tv_bottom);
        // Top and bottom texts are hidden first, then setElemText receives all three views
        // together with the review flag.
        tvHelpTxt.setVisibility(View.GONE);
        tvTopTxt.setVisibility(View.GONE);

        view.findViewById(R.id.ll_item).setPadding((int) context.getResources().getDimension(R.dimen.word_card_padding_hor),
            (int) context.getResources().getDimension(R.dimen.word_card_padding_ver),
            (int) context.getResources().getDimension(R.dimen.word_card_padding_hor),
            (int) context.getResources().getDimension(R.dimen.word_card_padding_ver));

        SentenceLayoutUtil.INSTANCE.setElemText(word, tvTopTxt, tvBottomTxt, tvHelpTxt, ((BaseLessonTestFragment) callback).isReviewMode, true);

        view.setLayoutParams(layoutParams);
    }

    @Override
    public String getAudioPath() {
        return DirUtilsKt.getMainDir(env)
            + AudioPathKt.sentenceFileName(sentenceModel.getSentenceId());
    }

    @Override
    public void loadData() throws NoSuchElemException {
        sentenceModel = Model_Sentence_050.loadFullObject(modelId);

        // A model with no option words cannot be played, so it is reported as missing, just like a
        // null model.
        if (sentenceModel == null || sentenceModel.getOptionList().size() == 0) {
            throw new NoSuchElemException(AbsSentenceModel05.class, (int) modelId);
        }
    }

    @Override
    public String getModelKey() {
        // For modelId 37 the key is "1;37;5".
        return 1 + ";" + modelId + ";" + 5;
    }

    @Override
    public void release() {

    }

    @Override
    public HashMap<String, String> getDownloadMap() {
        HashMap<String, String> fileMap = new HashMap<>();
        Sentence sentence = sentenceModel.getSentence();
        fileMap.put(AudioPathKt.sentenceFileName(sentence.getSentenceId()),
            AudioPathKt.sentenceUrl(sentence.getSentenceId()));

        // Review mode downloads only the sentence audio.
        if (((BaseLessonTestFragment) callback).isReviewMode) return fileMap;

        for (Word word : sentence.getSentWords()) {
            // For keyLanguage 5 or 15, words with id 1858 or 544 are skipped in addition to type 1
            // words.
            switch (Env.getEnv().keyLanguage) {
                case 5:
                case 15:
                    if (word.getWordType() == 1 || word.getWordId() == 1858L || word.getWordId() == 544L) {
                        continue;
                    }
                    break;
            }
            // Type 1 words get no word audio entry.
            if (word.getWordType() == 1) {
                continue;
            }
            fileMap.put(AudioPathKt.wordAudioFileName(word.getWordId()), AudioPathKt.wordAudioUrl(word.getWordId()));
        }

        return fileMap;
    }

    @Override
    public void refreshLayout(ViewGroup contentView) {
        // Does nothing until both rows are bound.
        if (mFlexBottom != null && mFlexTop != null) {
            prompt = SentenceLayoutUtil.INSTANCE.getSentencePrompt(sentenceModel.getSentence());
            for (int i = 0; i < mFlexBottom.getChildCount(); i++) {
                styleWordCard(mFlexBottom.getChildAt(i),
                    (Word) mFlexBottom.getChildAt(i).getTag());
                mFlexBottom.getChildAt(i).requestLayout();
            }

            mFlexBottom.requestLayout();

            // Posted so the bottom row's new layout is measured before the guide lines are redrawn
            // and the top cards are restyled.
            mFlexBottom.post(() -> {
                refreshTopLines();
                for (int i = 0; i < mFlexTop.getChildCount(); i++) {
                    View view = mFlexTop.getChildAt(i);
                    styleWordCard(view,
                        (Word) view.getTag());
                    view.requestLayout();
                }

                mFlexTop.requestLayout();
            });
        }
    }
}
