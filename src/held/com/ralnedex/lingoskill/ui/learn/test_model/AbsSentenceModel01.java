/*
 * Runs one sentence-choice practice card. It loads a sentence model by id, shows the sentence's
 * translation as a title, and fills two, three or four cards, each showing an option sentence word
 * by word. loadData must run first, because createView and initView read the loaded model.
 * createView picks the layout from the option count, and initView then fills the cards. Tapping a
 * card moves the highlight from the previous card to the new one and records it in selectedOption
 * and selectedLayout, which checkAnswer later compares with the model's numeric answer id and
 * colors green or red.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.base.BaseApplication;
import app.learn.presenter.exam.ExamView;
import app.learn.sentence.AbstractPracticeCard;
import app.learn.sentence.CardClickListener;
import app.learn.sentence.WordSentenceLayout;
import app.util.DirUtilsKt;
import app.util.LanguageUtil;
import app.util.AudioPathKt;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.object.Model_Sentence_010;
import com.ralnedex.lingoskill.object.Sentence;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout;
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil;

import app.util.TextSizeScaler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import me.zhanghai.android.materialprogressbar.internal.ObjectAnimatorCompat;

public class AbsSentenceModel01 extends AbstractPracticeCard {

    /**
     * Set by loadData from modelId; every later method reads it without a null check.
     */
    public Model_Sentence_010 sentenceModel;

    /**
     * The model's option list, shuffled in place by createView; initView draws the correct
     * sentence and the distractors from it.
     */
    public List<Sentence> options;

    /**
     * Number of cards shown: the option count, except that "jp" languages with three or more
     * options are capped at 3.
     */
    public int optionCount;
    public LinearLayout mLlTitle;
    public LinearLayout mLlOption;

    /**
     * One layout per card, kept so refresh can redraw every card.
     */
    public List<BaseSentenceLayout> sentenceLayouts;
    /**
     * Layout of the card picked last; checkAnswer recolors only this one.
     */
    public BaseSentenceLayout selectedLayout;

    public Sentence sentence;

    public AbsSentenceModel01(ExamView fragment, long mId) {
        super(fragment, mId);
    }

    @Override
    public void loadData() throws NoSuchElemException {
        sentenceModel = Model_Sentence_010.loadFullObject(modelId);
        // A null model or an empty option list cannot build a card, so it fails here with the
        // model id.
        if (null == sentenceModel || sentenceModel.getOptionList().size() == 0) {
            throw new NoSuchElemException(AbsSentenceModel01.class, (int) modelId);
        }
    }

    @Override
    public void createView(ViewGroup dynamicRootView) {
        // shuffle options
        options = sentenceModel.getOptionList();
        // Shuffling decides which sentences fall in the first optionCount slots, the only ones
        // initView draws distractors from.
        Collections.shuffle(options);

        optionCount = options.size();
        // Example: with 4 options a "jp" language shows 3 cards, while 2 options stay at 2.
        if (LanguageUtil.INSTANCE.getLanguageCode().startsWith("jp")) {
            if (options.size() >= 3) {
                optionCount = 3;
            }
        }

        // Any count other than 2, 3 or 4 leaves layoutRes as it already was.
        switch (optionCount) {
            case 2:
                layoutRes = R.layout.cn_sentence_model_view_1_2;
                break;
            case 3:
                layoutRes = R.layout.cn_sentence_model_view_1_3;
                break;
            case 4:
                layoutRes = R.layout.cn_sentence_model_view_1;
                break;
        }
        // Runs after layoutRes is set, so the base call sees the chosen layout.
        super.createView(dynamicRootView);
    }

    @Override
    public String getModelKey() {
        // Example: modelId 42 gives "1;42;1".
        return 1 + ";" + modelId + ";" + getModelType();
    }

    @Override
    public String getAudioPath() {
        return DirUtilsKt.getMainDir(languageId) + AudioPathKt.sentenceFileName(sentenceModel.getSentenceId());
    }

    @Override
    public HashMap<String, String> getDownloadResources() {
        HashMap<String, String> map = new HashMap<>();
        // Keyed by modelId, whereas getAudioPath builds its file name from the model's sentence
        // id.
        map.put(AudioPathKt.sentenceFileName(modelId), AudioPathKt.sentenceUrl(modelId));
        return map;
    }

    @Override
    public void initView() {
        ((BaseLessonTestFragment) fragment).setCheckState(0);
        sentence = sentenceModel.getSentence();
        TextView titleTxt = mLlTitle.findViewById(R.id.tv_title);
        titleTxt.setText(sentence.getTranslations());

        updatePrompt();

        sentenceLayouts = new ArrayList<>();
        List<Sentence> options = new ArrayList<>();
        Sentence correctOption = null;
        // Finds the option whose id equals the parsed answer; correctOption stays null if none
        // matches.
        for (Sentence option : this.options) {
            if (option.getSentenceId() == getAnswerId()) {
                correctOption = option;
            }
        }
        // Slot 0 always gets the correct option and the other slots get random distinct
        // distractors; the shuffle below hides the order.
        for (int i = 0; i < optionCount; ++i) {
            Sentence toAdd = correctOption;
            if (i != 0) {
                boolean conflict = true;
                if (optionCount <= 0) throw new RuntimeException();
                // The index lies in [0, optionCount), so only the first optionCount shuffled
                // options are drawn. For example, with 4 options capped at 3, indices 0 to 2 are
                // used, while the correct option may sit at index 3 and still fill slot 0.
                int index = (int) (Math.random() * optionCount);
                // check if different with another option
                while (conflict) {
                    conflict = false;
                    for (Sentence o : options) {
                        // Comparing by sentence id makes a redraw happen for any sentence already
                        // placed, the correct one included.
                        if (o != null && o.getSentenceId() == this.options.get(index).getSentenceId()) {
                            conflict = true;
                        }
                    }
                    if (conflict) {
                        if (optionCount <= 0) throw new RuntimeException();
                        index = (int) (Math.random() * optionCount);
                    }
                }

                toAdd = this.options.get(index);
            }

            options.add(toAdd);
        }
        // Without this shuffle the correct answer would always be the first card.
        Collections.shuffle(options);

        for (int i = 0; i < optionCount; ++i) {
            // option cards are looked up by their id name
            String iconName = "rl_answer_" + i;
            Context appContext = BaseApplication.appContext;
            Resources resources = appContext.getResources();
            // getIdentifier returns 0 when the package has no id with that name, which is turned
            // into an exception.
            int viewId = resources.getIdentifier(iconName, "id", appContext.getPackageName());
            if (viewId == 0) {
                throw new IllegalArgumentException();
            }
            CardView view = rootView.findViewById(viewId);
            Sentence option = options.get(i);
            // checkAnswer reads this tag to get the chosen sentence's id.
            view.setTag(option);

            FlexboxLayout elemContainer = view.findViewById(R.id.flex_container);
            BaseSentenceLayout sentenceLayout = new WordSentenceLayout(this, context, null, option.getSentWords(), elemContainer);
            // 2 dp rounded to pixels; at density 3.0, 2*3+0.5 = 6.5 is truncated to 6.
            int margin = (int) (2 * BaseApplication.appContext.getResources().getDisplayMetrics().density + 0.5f);
            sentenceLayout.setRightMargin(margin);
            // Word taps are turned off so that the card itself takes the selection.
            sentenceLayout.disableClick(true);
            sentenceLayout.init();
            sentenceLayouts.add(sentenceLayout);

            // Deselects the previous card before highlighting this one, so only one card looks
            // selected.
            view.setOnClickListener(cardView -> {
                if (selectedOption != null) {
                    deselectOption(selectedOption);
                }
                selectedLayout = sentenceLayout;
                selectedOption = cardView;
                selectOption(selectedOption);

                ((BaseLessonTestFragment) fragment).setCheckState(4);
            });

            // Taps on the word area are handed to a CardClickListener built with this card.
            elemContainer.setOnClickListener(new CardClickListener(view));
        }

        // Runs after all cards are filled, so each card's content width is known.
        updateMoreIcons();

        TextSizeScaler.INSTANCE.scaleTextInView(rootView);
    }

    public final void updateMoreIcons() {
        // Posting waits until layout has run, and the inner post waits for the scroll view, so the
        // widths compared below are measured values.
        mLlOption.post(() -> {
            for (int i = 0; i < mLlOption.getChildCount(); ++i) {
                CardView option = (CardView) mLlOption.getChildAt(i);
                HorizontalScrollView scrollView = option.findViewById(R.id.hor_scroll_view);
                ImageView moreIcon = option.findViewById(R.id.iv_sentence_more);
                FlexboxLayout flexboxLayout = option.findViewById(R.id.flex_container);
                scrollView.post(() -> {
                    // Shows the more icon only when the words are wider than the visible scroll
                    // area.
                    if (scrollView.getWidth() < flexboxLayout.getWidth()) {
                        moreIcon.setVisibility(View.VISIBLE);
                    } else {
                        moreIcon.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override
    public void selectOption(View selectedOption) {
        CardView cardView = (CardView) selectedOption;
        // Intrinsics.checkNotNullParameter throws when passed null, so a missing context stops
        // here.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
        }
        int startColor = context.getResources().getColor(R.color.transparent);
        int endColor = context.getResources().getColor(R.color.color_E1E9F6);
        // Fades the card from transparent to the highlight color over 300 ms.
        ObjectAnimatorCompat.ofArgb(cardView, "cardBackgroundColor", startColor, endColor).setDuration(300).start();

        ImageView tick = selectedOption.findViewById(R.id.iv_word_tick);
        tick.setEnabled(false);
        // underline
        LinearLayout infoContainer = selectedOption.findViewById(R.id.ll_word_info);
        // Removing the background drops the grey underline that deselectOption puts back.
        infoContainer.setBackgroundResource(0);
        ImageView moreIcon = selectedOption.findViewById(R.id.iv_sentence_more);
        ColorStateList colorStateList = ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary));
        Intrinsics.checkParameterIsNotNull(moreIcon, "imageView");
        Intrinsics.checkParameterIsNotNull(colorStateList, "colors");
        Drawable drawable = ContextCompat.getDrawable(BaseApplication.appContext, R.drawable.ic_sentence_right_more);
        if (drawable == null) {
            Intrinsics.throwNpe();
        }
        // A new drawable is built from the constant state before tinting the more icon with the
        // primary color.
        Drawable.ConstantState state = drawable.getConstantState();
        if (state != null) {
            drawable = state.newDrawable();
            Intrinsics.checkExpressionValueIsNotNull(drawable, "state.newDrawable()");
        }
        drawable.setTintList(colorStateList);
        moreIcon.setImageDrawable(drawable);
    }

    @Override
    public void deselectOption(View view) {
        CardView cardView = (CardView) view;

        // Starts from the card's current color, so a highlight that is still fading in reverses
        // smoothly.
        int startColor = cardView.getCardBackgroundColor().getDefaultColor();
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
        }
        int endColor = context.getResources().getColor(R.color.transparent);
        ObjectAnimatorCompat.ofArgb(cardView, "cardBackgroundColor", startColor, endColor).setDuration(300).start();
        FlexboxLayout elemContainer = view.findViewById(R.id.flex_container);
        // Each child of the flex container is one word view with top, middle and bottom lines,
        // faded back to their normal colors.
        for (int i = 0; i < elemContainer.getChildCount(); i++) {
            View child = elemContainer.getChildAt(i);
            TextView txtTop = child.findViewById(R.id.tv_top);
            TextView txtMid = child.findViewById(R.id.tv_middle);
            TextView txtBottom = child.findViewById(R.id.tv_bottom);
            startColor = txtTop.getTextColors().getDefaultColor();
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
            }
            endColor = context.getResources().getColor(R.color.second_black);
            ObjectAnimatorCompat.ofArgb(txtTop, "textColor", startColor, endColor).setDuration(300).start();
            startColor = txtMid.getTextColors().getDefaultColor();
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
            }
            endColor = context.getResources().getColor(R.color.primary_black);
            ObjectAnimatorCompat.ofArgb(txtMid, "textColor", startColor, endColor).setDuration(300).start();
            startColor = txtBottom.getTextColors().getDefaultColor();
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
            }
            endColor = context.getResources().getColor(R.color.second_black);
            ObjectAnimatorCompat.ofArgb(txtBottom, "textColor", startColor, endColor).setDuration(300).start();
        }

        ImageView tick = view.findViewById(R.id.iv_word_tick);
        tick.setEnabled(true);
        LinearLayout infoContainer = view.findViewById(R.id.ll_word_info);
        // Restores the underline, tick and more icon that selectOption changed.
        infoContainer.setBackgroundResource(R.drawable.grey_under_line);
        ImageView moreIcon = view.findViewById(R.id.iv_sentence_more);
        moreIcon.setImageResource(R.drawable.ic_sentence_right_more);
    }

    @Override
    public boolean checkAnswer() {
        boolean isCorrect = false;
        // With no card selected, nothing is recolored and the result is false.
        if (selectedOption != null && selectedOption.getTag() != null) {
            // Long.parseLong throws if the stored answer is not a number.
            long aId = Long.parseLong(sentenceModel.getAnswer());
            if (aId == ((Sentence) selectedOption.getTag()).getSentenceId()) {
                isCorrect = true;
            }

            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
            }
            int color;
            if (isCorrect) {
                color = context.getResources().getColor(R.color.color_43CC93);
            } else {
                color = context.getResources().getColor(R.color.color_FF6666);
            }
            // Recolors every line of the chosen sentence's words with the result color, then
            // redraws them.
            if (selectedLayout != null) {
                selectedLayout.setTextColor(color, color, color);
                selectedLayout.refresh();
            }
            ImageView tick = selectedOption.findViewById(R.id.iv_word_tick);
            ColorStateList colorStateList = ColorStateList.valueOf(color);
            if (tick == null) {
                Intrinsics.checkNotNullParameter(null, "imageView");
            }
            if (colorStateList == null) {
                Intrinsics.checkNotNullParameter(null, "colors");
            }
            Drawable drawable = ContextCompat.getDrawable(BaseApplication.appContext, R.drawable.ic_sentence_model_ring);
            if (drawable == null) {
                Intrinsics.throwNpe();
            }
            Drawable.ConstantState state = drawable.getConstantState();
            if (state != null) {
                drawable = state.newDrawable();
                Intrinsics.checkExpressionValueIsNotNull(drawable, "state.newDrawable()");
            }
            // mutate keeps this tint from reaching other users of the same ring drawable.
            drawable = drawable.mutate();
            drawable.setTintList(colorStateList);
            tick.setImageDrawable(drawable);
        }
        return isCorrect;
    }

    public void setWordText(Word word, TextView txtTop, TextView txtMid, TextView txtBottom) {
        SentenceLayoutUtil.INSTANCE.setElemText(word, txtTop, txtMid, txtBottom, ((BaseLessonTestFragment) fragment).isReviewMode, true);
    }

    @Override
    public int getModelType() {
        return 1;
    }

    @Override
    public void refresh(ViewGroup dynamicRootView) {
        // Before createView has built the view, there is nothing to refresh.
        if (rootView == null) {
            return;
        }
        updatePrompt();
        for (BaseSentenceLayout sentenceLayout : sentenceLayouts) {
            sentenceLayout.refresh();
        }

        updateMoreIcons();
    }

    public void updatePrompt() {
        // Stores the prompt in the inherited prompt field; refresh calls it again to rebuild it.
        prompt = SentenceLayoutUtil.INSTANCE.getSentencePrompt(sentenceModel.getSentence());
    }

    public long getAnswerId() {
        return Long.parseLong(sentenceModel.getAnswer());
    }
}
