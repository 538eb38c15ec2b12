/*
 * A multiple-choice card that shows and plays a word, then asks the learner to pick its
 * translation from 2 to 4 cards. loadData fetches the word model for elemId. inflateLayout then
 * removes options that repeat the target word or each other and chooses a layout sized to the
 * option count. initViews builds the shuffled choices from that list and binds them to cards, so
 * it relies on the options and optionCount that inflateLayout sets. Picking a card highlights it
 * and enables checking, and checkAnswer compares the card's tagged word with the target and tints
 * the card green or red.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.util.AudioPathKt;
import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.base.BaseApplication;
import app.learn.presenter.exam.ExamView;
import app.learn.sentence.AbstractPracticeCard;
import app.learn.sentence.CardClickListener;
import app.util.DirUtilsKt;
import app.util.LanguageUtil;

import cn.quavovia.R;

import com.ralnedex.lingoskill.object.learn.Model_Word_010;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil;

import app.util.TextSizeScaler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import me.zhanghai.android.materialprogressbar.internal.ObjectAnimatorCompat;

public class AbsWordModel04 extends AbstractPracticeCard {
    public LinearLayout mLlTitle;
    public TextView mTvTitle;
    public ImageView mIvAudio;

    /**
     * Text size for the middle line of each answer card, applied before TextSizeScaler rescales
     * the whole root view.
     */
    public int translationTextSize = 22;

    public Model_Word_010 wordModel;
    /**
     * Set by inflateLayout to the target word followed by the remaining options once duplicates
     * are removed, so index 0 holds the target word.
     */
    public List<Word> options;
    /**
     * The words shown on the answer cards, in shuffled order; its size decides which rl_answer_N
     * cards are filled.
     */
    public List<Word> choices;
    /**
     * Number of cards to show; it can be lower than options.size() when the jp branch caps it, and
     * it also bounds the random index in initViews.
     */
    public int optionCount;
    /**
     * Counts taps on the title audio icon, including the automatic performClick in initViews.
     */
    public int clickCount = 0;

    public AbsWordModel04(ExamView host, long elemId) {
        super(host, elemId);
    }

    @Override
    public int getExtraType() {
        return 0;
    }


    @Override
    public String getTestKey() {
        // The key joins a leading 0, the element id and 4 with semicolons, so elemId 12 gives
        // "0;12;4".
        return "0;" + elemId + ";4";
    }

    @Override
    public String getAudioPath() {
        // The audio file is expected under the language's main directory, using the same file name
        // that getDownloadMap maps to its URL.
        return DirUtilsKt.getMainDir(languageType)
                + AudioPathKt.wordAudioFileName(wordModel.getWordId());
    }

    @Override
    public void loadData() throws NoSuchElemException {
        wordModel = Model_Word_010.loadFullObject(elemId);
        // Treats a missing model and a model with no options the same way, by reporting the
        // element as missing.
        if (wordModel == null || wordModel.getOptionList().size() == 0) {
            throw new NoSuchElemException(AbsWordModel04.class, (int) elemId);
        }
    }

    @Override
    public HashMap<String, String> getDownloadMap() {
        HashMap<String, String> map = new HashMap<>();
        // Only one file is needed: the word's audio, keyed by the local file name and mapped to
        // its remote URL.
        map.put(AudioPathKt.wordAudioFileName(wordModel.getWordId()),
                AudioPathKt.wordAudioUrl(wordModel.getWordId()));
        return map;
    }

    @Override
    public void refreshView(ViewGroup parent) {
        refreshTitle();
    }

    @Override
    public void initViews() {
        ((BaseLessonTestFragment) host).setCheckState(0);

        ImageView audio = mLlTitle.findViewById(R.id.iv_audio);
        audio.setOnClickListener(view -> {
            ((BaseLessonTestFragment) host).playAudio(getAudioPath(), audio);

            this.clickCount++;
        });
        // Plays the word audio once when the card opens and increments clickCount through the
        // listener.
        audio.performClick();

        refreshTitle();

        //add options
        choices = new ArrayList<>();

        // Slot 0 holds the target word. Each later slot draws random indexes below optionCount
        // until it finds a word whose id and translation both differ from every word already
        // chosen. For example, with optionCount 2, index 0 is always rejected because it is the
        // target, so slot 1 gets options[1].
        for (int i = 0; i < optionCount; i++) {
            if (i == 0)
                choices.add(getCurrentWord());
            else {
                if (optionCount <= 0) {
                    throw new RuntimeException();
                }
                int index = new Random().nextInt(optionCount);
                // pick again until the option differs from every chosen one
                while (true) {
                    boolean isUnique = true;
                    for (Word w : choices) {
                        // An entry is rejected if it has the same word id as a chosen word, or if
                        // its translation text is equal to one.
                        if (w == null) continue;
                        if (w.getWordId() == options.get(index).getWordId()
                                || w.getTranslations().equals(options.get(index).getTranslations())
                                ) {
                            isUnique = false;
                            break;
                        }
                    }
                    if (isUnique) {
                        break;
                    }
                    if (optionCount <= 0) {
                        throw new RuntimeException();
                    }
                    index = new Random().nextInt(optionCount);
                }
                choices.add(options.get(index));
            }
        }
        // Shuffling moves the correct answer away from the first card, which choices.add put
        // first.
        Collections.shuffle(choices);

        for (int i = 0; i < choices.size(); i++) {
            // Cards are looked up by the resource names rl_answer_0, rl_answer_1 and so on.
            // getIdentifier returns 0 when no such id exists, and the code throws in that case.
            int cardId = BaseApplication.appContext.getResources().getIdentifier(
                    "rl_answer_" + i, "id", BaseApplication.appContext.getPackageName());
            if (cardId == 0) {
                throw new IllegalArgumentException();
            }
            CardView cardView = rootView.findViewById(cardId);

            final Word word = choices.get(i);
            // The tag carries the card's Word, which checkAnswer reads to judge the answer.
            cardView.setTag(word);
            cardView.setOnClickListener(view -> {
                    // Only one card stays highlighted: the earlier selection is animated back
                    // before the new one is highlighted.
                    if (selectedView != null) deselectView(selectedView);

                    selectedView = view;
                    selectView(selectedView);

                    ((BaseLessonTestFragment) host).setCheckState(4);
            });
            LinearLayout ll_word = cardView.findViewById(R.id.ll_word);
            // Taps on the inner word area go through CardClickListener, which is given the whole
            // card.
            ll_word.setOnClickListener(new CardClickListener(cardView));

            TextView tv_top = cardView.findViewById(R.id.tv_top);
            TextView tv_middle = cardView.findViewById(R.id.tv_middle);
            TextView tv_bottom = cardView.findViewById(R.id.tv_bottom);

            tv_middle.setTextSize(translationTextSize);
            tv_top.setVisibility(View.GONE);
            tv_bottom.setVisibility(View.GONE);

            tv_middle.setText(word.getTranslations());
        }

        TextSizeScaler.INSTANCE.scaleTextInView(rootView);
    }


    public final Word getCurrentWord() {
        return wordModel.getWord();
    }


    @Override
    public boolean checkAnswer() {
        if (selectedView != null && selectedView.getTag() != null) {
            // Answers are matched by word id only, not by translation text.
            boolean isRight = ((Word) selectedView.getTag()).getWordId()
                    == getCurrentWord().getWordId();

            TextView tv_top = selectedView.findViewById(R.id.tv_top);
            TextView tv_middle = selectedView.findViewById(R.id.tv_middle);
            TextView tv_bottom = selectedView.findViewById(R.id.tv_bottom);

            @ColorInt int tintColor = isRight ?
                    context.getResources().getColor(R.color.color_43CC93) :
                    context.getResources().getColor(R.color.color_FF6666);
            tv_top.setTextColor(tintColor);
            tv_middle.setTextColor(tintColor);
            tv_bottom.setTextColor(tintColor);

            ImageView imageView = selectedView.findViewById(R.id.iv_word_tick);
            ColorStateList colors = ColorStateList.valueOf(tintColor);

            Drawable e = ContextCompat.getDrawable(BaseApplication.appContext, R.drawable.ic_sentence_model_ring);
            if (e == null) {
                throw new NullPointerException();
            }

            // Taking a new drawable from the constant state, then wrapping and mutating it, gives
            // the tint its own instance, so the shared cached ring drawable is not recoloured.
            Drawable.ConstantState constantB = e.getConstantState();
            if (constantB != null) {
                e = constantB.newDrawable();
            }
            Drawable wrappedD = e;
            wrappedD = DrawableCompat.wrap(wrappedD).mutate();
            DrawableCompat.setTintList(wrappedD, colors);
            imageView.setImageDrawable(wrappedD);
            imageView.invalidate();

            return isRight;
        }

        // With no card selected, or a card without a tag, the answer counts as wrong and nothing
        // is tinted.
        return false;
    }

    public final void refreshTitle() {
        mTvTitle.setText(SentenceLayoutUtil.INSTANCE.getMainWord(wordModel.getWord()));
        // prompt is inherited state that is refreshed along with the title text.
        prompt = SentenceLayoutUtil.INSTANCE.getWordPrompt(wordModel.getWord());
    }

    @Override
    public void inflateLayout(ViewGroup parent) {
        options = wordModel.getOptionList();
        optionCount = options.size();

        List<Word> tempOptions = new ArrayList<>();
        tempOptions.add(getCurrentWord());
        // Starting from the target word, each option is kept only if its id and translation both
        // differ from every word kept so far. For example, five options where one has the target's
        // translation and one repeats another's id leave the target plus three, so optionCount is
        // 4.
        for (Word w : options) {
            boolean isRight = false;
            for (int i = 0; i < tempOptions.size(); i++) {
                Word temp = tempOptions.get(i);
                if (temp == null) continue;
                if (temp.getWordId() == w.getWordId()
                        || temp.getTranslations().equals(w.getTranslations())
                        ) {
                    isRight = true;
                }
            }
            if (!isRight) {
                tempOptions.add(w);
            }
        }
        // options is changed in place to hold the filtered list.
        options.clear();
        options.addAll(tempOptions);
        optionCount = options.size();

        // For language codes starting with "jp", a coin flip caps the card count at 2 on a result
        // of 0.
        if (LanguageUtil.INSTANCE.getLanguageCode().startsWith("jp")) {
            if (new Random().nextInt(2) == 0) {
                if (optionCount > 2) optionCount = 2;
            } else {
                if (optionCount == 4) optionCount = 4;
            }
        }

        // Counts of 2, 3 and 4 each choose their own layout; any other count leaves layoutResId as
        // it was before super.inflateLayout runs.
        switch (optionCount) {
            case 2:
                layoutResId = R.layout.cn_word_model_view_4_2;
                break;
            case 3:
                layoutResId = R.layout.cn_word_model_view_4_3;
                break;
            case 4:
                layoutResId = R.layout.cn_word_model_view_4;
                break;
        }

        super.inflateLayout(parent);
    }

    @Override
    public void deselectView(View focusCard) {
        CardView cardView = (CardView) focusCard;
        // Each colour animates over 300 ms from the view's current default colour, so a
        // half-finished change continues from where it is.
        ObjectAnimator objectAnimator = ObjectAnimatorCompat.ofArgb(cardView, "cardBackgroundColor",
                cardView.getCardBackgroundColor().getDefaultColor(), context.getResources().getColor(R.color.transparent));
        objectAnimator.setDuration(300L).start();

        TextView tv_top = cardView.findViewById(R.id.tv_top);
        TextView tv_middle = cardView.findViewById(R.id.tv_middle);
        TextView tv_bottom = cardView.findViewById(R.id.tv_bottom);
        objectAnimator = ObjectAnimatorCompat.ofArgb(tv_top, "textColor",
                tv_top.getTextColors().getDefaultColor(), context.getResources().getColor(R.color.second_black));
        objectAnimator.setDuration(300L).start();
        objectAnimator = ObjectAnimatorCompat.ofArgb(tv_middle, "textColor",
                tv_middle.getTextColors().getDefaultColor(), context.getResources().getColor(R.color.primary_black));
        objectAnimator.setDuration(300L).start();
        objectAnimator = ObjectAnimatorCompat.ofArgb(tv_bottom, "textColor",
                tv_bottom.getTextColors().getDefaultColor(), context.getResources().getColor(R.color.second_black));
        objectAnimator.setDuration(300L).start();

        ImageView imageView = cardView.findViewById(R.id.iv_word_tick);
        // Deselecting restores the grey underline that selectView removed.
        imageView.setEnabled(true);
        LinearLayout ll_word = cardView.findViewById(R.id.ll_word_info);
        ll_word.setBackgroundResource(R.drawable.grey_under_line);
    }

    @Override
    public void selectView(View focusCard) {
        CardView cardView = (CardView) focusCard;
        ObjectAnimator objectAnimator = ObjectAnimatorCompat.ofArgb(cardView, "cardBackgroundColor",
                cardView.getCardBackgroundColor().getDefaultColor(), context.getResources().getColor(R.color.color_E1E9F6));
        objectAnimator.setDuration(300L).start();

        LinearLayout ll_word = cardView.findViewById(R.id.ll_word_info);
        // Resource 0 clears the underline background while the card is highlighted.
        ll_word.setBackgroundResource(0);
    }
}
