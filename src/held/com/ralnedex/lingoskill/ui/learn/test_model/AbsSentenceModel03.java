/*
 * Runs a fill-in-the-blank sentence exercise. The sentence's stem words appear with the blank
 * underlined, and option cards hold the candidate words. loadData loads the model and decides
 * between single-answer and multi-answer mode. inflateLayout then fixes the card count and picks
 * the layout. initView builds the stem row, the audio icon, the word popups and the shuffled
 * option cards. Card clicks select or deselect cards and copy the chosen word into the blank.
 * isRight grades the selection and colours the chosen card, and refresh redraws the stem and cards
 * from the words stored in the views' tags.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.util.AudioPathKt;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.base.BaseApplication;
import app.learn.sentence.AbstractPracticeCard;
import app.learn.sentence.WordSentenceLayout;
import app.ixnevia.SentenceLearnView;
import app.learn.presenter.exam.ExamView;
import app.util.DirUtilsKt;
import app.util.LanguageUtil;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.Model_Sentence_030;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout;
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil;

import app.util.TextSizeScaler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialprogressbar.internal.ObjectAnimatorCompat;

public class AbsSentenceModel03 extends AbstractPracticeCard {

    /**
     * Stays null until loadData runs, and every later step reads its lists from it.
     */
    public Model_Sentence_030 sentenceModel;
    /**
     * Copied from sentenceModel in inflateLayout, so these three lists are null until then.
     */
    public List<Word> stemList;
    public List<Word> answerList;
    public List<Word> optionList;
    /**
     * Starts as the option list's size and may be lowered for "jp" language codes; card i is found
     * through getAnswerViewId(i) for i in 0 to optionCount - 1.
     */
    public int optionCount;
    /**
     * True when the model has more than one answer; multi mode tracks picks in selectedViews,
     * while single mode uses the inherited selectedView.
     */
    public boolean multiAnswer;

    public BaseSentenceLayout sentenceLayout;

    public int popupMargin = 24;

    /**
     * Child index of the blank in mFlexContainer, where child 0 is the audio icon, so the blank's
     * stem position is blankIndex - 1; markBlankItems overwrites it.
     */
    public int blankIndex = 1;

    /**
     * 2 dp converted to pixels and rounded, e.g. a density of 3.0 gives (int) 6.5 = 6.
     */
    public int rightMargin = (int) (BaseApplication.context.getResources().getDisplayMetrics().density * 2.0F + 0.5F);


    /**
     * Built on the first click of a stem word and reused afterwards.
     */
    public SentenceLearnView optionPopup;
    public List<View> selectedViews;

    public LinearLayout mLlTitle;
    public FlexboxLayout mFlexContainer;
    public FlexboxLayout mFlexOption;
    public LinearLayout mLlParent;
    public TextView mTvTrans;
    public ScrollView mScrollOptions;

    /**
     * The ll_item of the blank stem view, set by markBlankItems; fillBlankText does nothing while
     * this is null.
     */
    public View blankView;
    /**
     * @param sentenceId Model_Sentence_030.sentenceId
     */
    public AbsSentenceModel03(ExamView testFragment, long sentenceId) {
        super(testFragment, sentenceId);
    }

    /**
     * Shows the selected card's word in the blank. In this class only the single-answer click
     * handler assigns selectedView, so in multi mode this acts only if a base class has set it.
     */
    public final void fillBlankText(){
        if (blankView != null && selectedView != null) {
            Word wd_ = (Word) selectedView.getTag();

            TextView tvTop = blankView.findViewById(R.id.tv_top);
            TextView tvMiddle = blankView.findViewById(R.id.tv_middle);
            TextView tvBottom = blankView.findViewById(R.id.tv_bottom);
            setWordText(wd_, tvTop, tvMiddle, tvBottom);
            // The listed keyLanguage values skip the capitalisation below; every other language
            // goes through it.
            boolean isApplyRule = LingoSkillApplication.getEnv().keyLanguage == 0
                    || Env.getEnv().keyLanguage == 1 || Env.getEnv().keyLanguage == 2
                    || Env.getEnv().keyLanguage == 13
                    || Env.getEnv().keyLanguage == 12
                    || Env.getEnv().keyLanguage == 19
                    || Env.getEnv().keyLanguage == 20;

            // Each branch requires the stem's last word to be end punctuation, so a fragment
            // without it never gets a capital.
            if (!isApplyRule) {
                // blankIndex 1 makes the blank the first stem word, so it opens the sentence.
                if (blankIndex == 1
                        && BaseSentenceLayout.isEndPunch(stemList.get(stemList.size() - 1).getWord()) ){
                    // keyLanguage 7 upper-cases with Locale("vt") and the rest use the default
                    // locale; the word must be non-empty for substring(0, 1).
                    tvMiddle.setText(Env.getEnv().keyLanguage == 7 ?
                            wd_.getWord().substring(0, 1).toUpperCase(new Locale("vt")) + wd_.getWord().substring(1) :
                            wd_.getWord().substring(0, 1).toUpperCase() + wd_.getWord().substring(1));
                }else if (blankIndex == 2
                        && stemList.get(0).getWordType() == 1
                        && !stemList.get(0).getWord().equals("_____")
                        && BaseSentenceLayout.isEndPunch(stemList.get(stemList.size() - 1).getWord()) ){
                    // Here the blank is the second stem word and the first stem word has word type
                    // 1 and is not itself a blank.
                    tvMiddle.setText(Env.getEnv().keyLanguage == 7 ?
                            wd_.getWord().substring(0, 1).toUpperCase(new Locale("vt")) + wd_.getWord().substring(1) :
                            wd_.getWord().substring(0, 1).toUpperCase() + wd_.getWord().substring(1));
                }else if (blankIndex > 1
                        && BaseSentenceLayout.isEndPunch(stemList.get(blankIndex - 1 - 1).getWord())
                        && BaseSentenceLayout.isEndPunch(stemList.get(stemList.size() - 1).getWord()) ){
                    // stemList.get(blankIndex - 2) is the stem word just before the blank; with
                    // blankIndex 4 it is stem 2, before the blank at stem 3, and end punctuation
                    // there means the blank starts a new sentence.
                    tvMiddle.setText(Env.getEnv().keyLanguage == 7 ?
                            wd_.getWord().substring(0, 1).toUpperCase(new Locale("vt")) + wd_.getWord().substring(1) :
                            wd_.getWord().substring(0, 1).toUpperCase() + wd_.getWord().substring(1));
                }else if (blankIndex > 2
                        && BaseSentenceLayout.isEndPunch(stemList.get(blankIndex - 1  - 2).getWord() )
                        && BaseSentenceLayout.isEndPunch(stemList.get(stemList.size() - 1).getWord()) ){
                    // Same test, one position further back (stem blankIndex - 3).
                    tvMiddle.setText(Env.getEnv().keyLanguage == 7 ?
                            wd_.getWord().substring(0, 1).toUpperCase(new Locale("vt")) + wd_.getWord().substring(1) :
                            wd_.getWord().substring(0, 1).toUpperCase() + wd_.getWord().substring(1));
                }
            }
            // The blank shrinks or grows from its space placeholder to fit the new word.
            blankView.requestLayout();
        }
    }

    //正确true，错误false
    @Override
    public boolean isRight() {
        boolean flag = false;
        // Right only when the number of picks equals the number of answers and each picked word is
        // in answerList.
        if (multiAnswer) {
            if (selectedViews.size() == answerList.size()) {
                flag = true;
                for (View v : selectedViews) {
                    Word wd = (Word) v.getTag();
                    if (!answerList.contains(wd)) {
                        flag = false;
                    }
                }
            }
        } else {
            // Single mode compares word ids of the picked card and the first answer.
            if (selectedView != null && selectedView.getTag() != null
                    && ((Word) selectedView.getTag()).getWordId() == answerList.get(0).getWordId()) {
                flag = true;
            }
        }

        // Only selectedView gets coloured: the text and tick ring turn the right or wrong colour.
        if (selectedView != null) {
            int color;
            if (flag) {
                color = context.getResources().getColor(R.color.color_43CC93);
            } else {
                color = context.getResources().getColor(R.color.color_FF6666);
            }
            TextView tvTop = selectedView.findViewById(R.id.tv_top);
            TextView tvMiddle = selectedView.findViewById(R.id.tv_middle);
            TextView tvBottom = selectedView.findViewById(R.id.tv_bottom);
            tvTop.setTextColor(color);
            tvMiddle.setTextColor(color);
            tvBottom.setTextColor(color);

            ImageView imageView = selectedView.findViewById(R.id.iv_word_tick);
            ColorStateList colors = ColorStateList.valueOf(color);
            Drawable drawable = ContextCompat.getDrawable(BaseApplication.context, R.drawable.ic_sentence_model_ring);
            // The ring is copied through its constant state and mutated, so tinting it does not
            // recolour other users of the shared drawable.
            Drawable.ConstantState state = drawable.getConstantState();
            if (state != null) {
                drawable = state.newDrawable();
            }
            Drawable tinted = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTintList(tinted, colors);
            imageView.setImageDrawable(tinted);
        }
        return flag;
    }

    //资源id
    @Override
    public String getAudioKey() {
        // Main directory plus the sentence's audio file name; used for playback and handed to the
        // word popup.
        String model_str = DirUtilsKt.getMainDir(env);
        model_str += AudioPathKt.sentenceFileName(sentenceModel.getSentenceId());
        return model_str;
    }

    @Override
    public int getTestType() {
        return 1;
    }

    @Override
    public void refresh(ViewGroup stemLayout) {
        // Before initView there is no stem layout to refresh.
        if (sentenceLayout == null) return;
        sentenceLayout.refresh();
        //刷新下划线
        markBlankItems();

        for (int i = 0; i < optionCount; i++) {
            int id = getAnswerViewId(i);
            CardView cardView;

            cardView = rootView.findViewById(id);

            // Rebinds each card's text from the word stored in its tag by initView.
            bindWordToCard(cardView, (Word) cardView.getTag());
        }

        // Repeats updateOptionScrollIndicators after the redraw.
        mFlexOption.post(() -> {
            for (int i = 0; i < mFlexOption.getChildCount(); i++) {
                View child = mFlexOption.getChildAt(i);
                HorizontalScrollView horScrollView = child.findViewById(R.id.hor_scroll_view);
                ImageView ivRightMore = child.findViewById(R.id.iv_sentence_more);
                LinearLayout llWord = child.findViewById(R.id.ll_word);
                horScrollView.post(() -> {
                    String tip = horScrollView.getWidth() + " " + llWord.getWidth();
                    if (horScrollView.getWidth() < llWord.getWidth()){
                        ivRightMore.setVisibility(View.VISIBLE);
                    } else {
                        ivRightMore.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
        fillBlankText();
    }

    @Override
    public void inflateLayout(ViewGroup stemLayout) {

        // Reads the model, so loadData must have run first.
        stemList = sentenceModel.getStemList();
        optionList = sentenceModel.getOptionList();
        answerList = sentenceModel.getAnswerList();
        optionCount = optionList.size();

        // For "jp" language codes in single-answer mode, up to three cards are shown, limited by
        // the distinct extra words available. multiAnswer is read here, so loadData must run first.
        if (LanguageUtil.INSTANCE.getLanguageCode().startsWith("jp")) {
            if (!multiAnswer)
                optionCount = Math.min(3, 1 + countDistinctExtras());
        }

        // Two, three and four cards each have their own layout; any other count leaves layoutId
        // unchanged.
        switch (optionCount) {
            case 2:
                layoutId = R.layout.cn_sentence_model_view_3_2;
                break;
            case 3:
                layoutId = R.layout.cn_sentence_model_view_3_3;
                break;
            case 4:
                layoutId = R.layout.cn_sentence_model_view_3;
                break;
        }

        super.inflateLayout(stemLayout);
    }

    /**
     * Counts option words whose id differs from the first answer and from every extra already
     * kept. With answer id 5 and option ids [5, 7, 7, 9], the count is 2 (ids 7 and 9), so the
     * "jp" path gets min(3, 3) = 3 cards.
     */
    private int countDistinctExtras() {
        List<Word> extras = new ArrayList<>();
        for (Word w : optionList) {
            boolean seen = w.getWordId() == answerList.get(0).getWordId();
            for (Word e : extras) {
                if (e.getWordId() == w.getWordId()) {
                    seen = true;
                }
            }
            if (!seen) {
                extras.add(w);
            }
        }
        return extras.size();
    }

    @Override
    public void loadData() throws NoSuchElemException {
        // Throws when the model is missing or has no options, so later code can rely on a
        // non-empty optionList.
        sentenceModel = Model_Sentence_030.loadFullObject(modelId);
        if (sentenceModel == null || sentenceModel.getOptionList().size() == 0)
            throw new NoSuchElemException(AbsSentenceModel03.class, (int) modelId);
        //多个答案
        multiAnswer = sentenceModel.getAnswerList().size() > 1;
    }

    @Override
    public HashMap<String, String> getDownloadResources() {
        HashMap<String, String> ids = new HashMap<>();

        // The sentence audio is always listed; review mode needs nothing more.
        ids.put(AudioPathKt.sentenceFileName(modelId), AudioPathKt.sentenceUrl(modelId));
        if (((BaseLessonTestFragment) lessonTest).isReviewMode) {
            return ids;
        }
        List<Word> words = sentenceModel.getStemList();
        for (Word w : words) {
            // Word type 1 is skipped, and so are two word ids when keyLanguage is 5 or 15. Entries
            // are keyed by file name, so a word repeated in the stem downloads once.
            if (w.getWordType() == 1 || ((Env.getEnv().keyLanguage  == 5 ||
                    Env.getEnv().keyLanguage == 15) && (w.getWordId() == 1858 || w.getWordId() == 544))) {
                continue;
            }
            ids.put(AudioPathKt.wordAudioFileName(w.getWordId()), AudioPathKt.wordAudioUrl(w.getWordId()));
        }
        return ids;
    }

    @Override
    public String getModelKey() {
        // E.g. modelId 42 gives "1;42;3".
        return 1 + ";" + modelId + ";" + 3;
    }

    @Override
    public void initView() {
        ((BaseLessonTestFragment) lessonTest).setSkipVisibility(View.VISIBLE);

        prompt = SentenceLayoutUtil.INSTANCE.getSentencePrompt(sentenceModel.getSentence());
        // Newlines are dropped so the translation shows on a single line.
        mTvTrans.setText(sentenceModel.getSentence().getTranslations().replace("\n", ""));

        //sentence
        sentenceLayout = new WordSentenceLayout(this, context, null, stemList, mFlexContainer);
        sentenceLayout.setRightMargin(rightMargin);
        sentenceLayout.disableClick(true);
        sentenceLayout.init();
        //Audio
        ImageView ivAudio = (ImageView) LayoutInflater.from(context).inflate(R.layout.include_iv_audio, mFlexContainer, false);
        // Inserted at index 0, which is why the loops below start at 1 and subtract 1 to get stem
        // positions.
        mFlexContainer.addView(ivAudio, 0);
        //标记空格
        markBlankItems();

        // Audio is offered only in audio mode outside review; a tap anywhere on mLlParent forwards
        // to the icon.
        if (env.isAudioModel && !((BaseLessonTestFragment) lessonTest).isReviewMode) {
            ivAudio.setOnClickListener(view -> ((BaseLessonTestFragment) lessonTest).playAudio(getAudioKey(), ivAudio));
            mLlParent.setOnClickListener(v -> ivAudio.performClick());
            ivAudio.setVisibility(View.VISIBLE);
        } else {
            ivAudio.setVisibility(View.GONE);
        }

        //setWordClick
        for (int i = 1; i < mFlexContainer.getChildCount(); i++) {
            View view = mFlexContainer.getChildAt(i);
            Word word = (Word) view.getTag();
            // Stem position of this view, passed to the popup so it opens on that word.
            int index = mFlexContainer.indexOfChild(view) - 1;
            // Words of type 1, and every word in review mode, get no popup.
            if (word.getWordType() != 1 && !((BaseLessonTestFragment) lessonTest).isReviewMode) {
                view.setOnClickListener(view2 -> {
                    if (optionPopup == null) {
                        optionPopup = new SentenceLearnView(context
                                , ((BaseLessonTestFragment) lessonTest).getPopupParent()
                                , lessonTest
                                , getAudioKey()
                                , stemList
                                , popupMargin);
                        optionPopup.wordKeyGetter = key -> getWordKey(key);
                        optionPopup.wordTextSetter = this::setWordText;
                        optionPopup.dismissCallback = () -> mFlexContainer.setVisibility(View.VISIBLE);
                    }
                    // The stem row is hidden while the popup is open, and the popup's dismiss
                    // callback shows it again.
                    mFlexContainer.setVisibility(View.INVISIBLE);
                    optionPopup.show(index);
                });
            }
        }


        //Options
        selectedViews = new ArrayList<>();

        List<Word> options = new ArrayList<>();
        //随机生成额外的选项
        if (!multiAnswer) {
            // Slot 0 is always the first answer. Each other slot draws random option indices until
            // it finds a word id not yet in options; with answer id 5 and option ids [5, 7, 9],
            // drawing 5 for slot 1 is rejected and redrawn.
            for (int i = 0; i < optionCount; i++) {
                if (i == 0) {
                    options.add(answerList.get(0));
                } else {
                    int n = optionList.size();

                    if (n <= 0)
                        throw new RuntimeException();
                    int rd = (int) (Math.random() * n);
                    boolean flag = true;
                    while (true) {
                        for (Word w : options) {
                            if (w != null && w.getWordId() == optionList.get(rd).getWordId()) {
                                flag = false;
                                break;
                            }
                        }
                        if (!flag) {
                            n = optionList.size();
                            if (n <= 0)
                                throw new RuntimeException();
                            rd = (int) (Math.random() * n);
                            flag = true;
                            continue;
                        }
                        break;
                    }
                    new String(rd + " random index");
                    options.add(optionList.get(rd));
                }
            }
        } else {
            // Multi mode uses every option; the "jp" reduction applies only in single mode, so
            // optionCount equals the list size here.
            options.addAll(optionList);
        }
        //set words
        Collections.shuffle(options);
        //重置cardView
        for (int i = 0; i < optionCount; i++) {
            int id = getAnswerViewId(i);
            CardView cardView;
            Word wd = options.get(i);

            cardView = rootView.findViewById(id);
            // The tag carries the word that isRight, refresh and fillBlankText read back.
            cardView.setTag(wd);
            cardView.setOnClickListener(view -> {

                // Single mode moves the highlight from the previous pick to the new one and hides
                // Skip.
                if (!multiAnswer) {
                    if (selectedView != null)
                        deselectOption(selectedView);
                    selectedView = view;
                    selectOption(selectedView);
                    ((BaseLessonTestFragment) lessonTest).setSkipVisibility(View.INVISIBLE);

                } else {
                    // Multi mode toggles the card in and out of selectedViews; Skip shows again
                    // only when nothing is picked.
                    if (selectedViews.contains(view)) {
                        deselectOption(view);
                        selectedViews.remove(view);
                    } else {
                        selectOption(view);
                        selectedViews.add(view);
                    }
                    if (selectedViews.size() > 0)
                        ((BaseLessonTestFragment) lessonTest).setSkipVisibility(View.INVISIBLE);
                    else
                        ((BaseLessonTestFragment) lessonTest).setSkipVisibility(View.VISIBLE);
                }
            });

            bindWordToCard(cardView, wd);

            LinearLayout llWord = cardView.findViewById(R.id.ll_word);
            // Taps on the word row are forwarded so they select the card.
            llWord.setOnClickListener(v -> cardView.performClick());
        }

        updateOptionScrollIndicators();

        // Runs after all card and stem text has been set.
        TextSizeScaler.INSTANCE.scaleTextInView(rootView);
    }

    public final void updateOptionScrollIndicators() {
        // Posting waits until layout has run, since widths read before then are 0. The inner post
        // waits for each scroll view, and the "more" arrow shows when the word row is wider than
        // its scroll view.
        mFlexOption.post(() -> {
            for (int i = 0; i < mFlexOption.getChildCount(); i++) {
                View child = mFlexOption.getChildAt(i);
                HorizontalScrollView horScrollView = child.findViewById(R.id.hor_scroll_view);
                ImageView ivRightMore = child.findViewById(R.id.iv_sentence_more);
                LinearLayout llWord = child.findViewById(R.id.ll_word);
                horScrollView.post(() -> {
                    String tip = horScrollView.getWidth() + " " + llWord.getWidth();
                    if (horScrollView.getWidth() < llWord.getWidth()){
                        ivRightMore.setVisibility(View.VISIBLE);
                    } else {
                        ivRightMore.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });
    }

    public final void markBlankItems() {
        // Starts at 1 to skip the audio icon, and casts each stem child to FrameLayout. A "_____"
        // word gets an underline and a space placeholder; with several blanks, the last one found
        // sets blankView and blankIndex.
        for (int i = 1; i < mFlexContainer.getChildCount(); i++) {
            View view = mFlexContainer.getChildAt(i);
            FrameLayout llContent = (FrameLayout) view;
            View llItem = llContent.findViewById(R.id.ll_item);
            TextView tvMiddle = llContent.findViewById(R.id.tv_middle);
            Word word = (Word) llContent.getTag();

            if (word.getWord().equals("_____")) {
                llItem.setBackgroundResource(R.drawable.flexbox_grey_under_line);
                tvMiddle.setText("      ");
                blankView = llItem;
                blankIndex =i;
            }

            llContent.requestLayout();
        }
    }


    public final void bindWordToCard(CardView cardView, Word word) {
        TextView tvTop = cardView.findViewById(R.id.tv_top);
        TextView tvMiddle = cardView.findViewById(R.id.tv_middle);
        TextView tvBottom = cardView.findViewById(R.id.tv_bottom);
        setWordText(word, tvTop, tvMiddle, tvBottom);
    }


    //set word text
    public void setWordText(Word word, TextView tvTop, TextView tvMiddle, TextView tvBottom) {
        // Shared by the cards, the blank and the popup, so all three render words the same way and
        // follow the review-mode flag.
        SentenceLayoutUtil.INSTANCE.setElemText(word, tvTop, tvMiddle, tvBottom, ((BaseLessonTestFragment) lessonTest).isReviewMode, true);
    }

    @Override
    public void selectOption(View view) {
        CardView cardView = (CardView) view;
        // Fades the card background in over 300 ms, disables the tick, drops the underline and
        // tints the arrow with the primary colour (on a copied drawable), then updates the blank.
        ObjectAnimatorCompat.ofArgb(cardView, "cardBackgroundColor"
                , context.getResources().getColor(R.color.transparent)
                , context.getResources().getColor(R.color.color_E1E9F6))
                .setDuration(300)
                .start();
        ImageView imageView = cardView.findViewById(R.id.iv_word_tick);
        imageView.setEnabled(false);

        LinearLayout llWord = cardView.findViewById(R.id.ll_word_info);
        llWord.setBackgroundResource(0);
        ImageView imageMore = cardView.findViewById(R.id.iv_sentence_more);
        ColorStateList colors = ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary));

        Drawable drawable = ContextCompat.getDrawable(BaseApplication.context, R.drawable.ic_sentence_right_more);
        Drawable.ConstantState state = drawable.getConstantState();
        if (state != null) {
            drawable = state.newDrawable();
        }
        Drawable tinted = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(tinted, colors);
        imageMore.setImageDrawable(tinted);
        fillBlankText();
    }

    @Override
    public void deselectOption(View view) {
        CardView cardView = (CardView) view;
        // Fades from the current colours back to the defaults, which also clears any right or
        // wrong colours isRight applied. Then it restores the tick, the underline and the untinted
        // arrow.
        ObjectAnimatorCompat.ofArgb(cardView, "cardBackgroundColor"
                , cardView.getCardBackgroundColor().getDefaultColor()
                , context.getResources().getColor(R.color.transparent))
                .setDuration(300)
                .start();

        TextView tvTop = cardView.findViewById(R.id.tv_top);
        TextView tvMiddle = cardView.findViewById(R.id.tv_middle);
        TextView tvBottom = cardView.findViewById(R.id.tv_bottom);
        ObjectAnimatorCompat.ofArgb(tvTop, "textColor"
                , tvTop.getTextColors().getDefaultColor()
                , context.getResources().getColor(R.color.second_black))
                .setDuration(300)
                .start();
        ObjectAnimatorCompat.ofArgb(tvMiddle, "textColor"
                , tvMiddle.getTextColors().getDefaultColor()
                , context.getResources().getColor(R.color.primary_black))
                .setDuration(300)
                .start();
        ObjectAnimatorCompat.ofArgb(tvBottom, "textColor"
                , tvBottom.getTextColors().getDefaultColor()
                , context.getResources().getColor(R.color.second_black))
                .setDuration(300)
                .start();

        ImageView imageView = cardView.findViewById(R.id.iv_word_tick);
        imageView.setEnabled(true);

        LinearLayout llWord = cardView.findViewById(R.id.ll_word_info);
        llWord.setBackgroundResource(R.drawable.grey_under_line);
        ImageView imageMore = cardView.findViewById(R.id.iv_sentence_more);
        imageMore.setImageResource(R.drawable.ic_sentence_right_more);
    }

    public String getWordKey(Word word) {
        // Main directory plus the word's audio file name; the popup gets it through wordKeyGetter.
        String model_str = DirUtilsKt.getMainDir(env);
        model_str += AudioPathKt.wordAudioFileName(word.getWordId());
        return model_str;
    }

    public int getAnswerViewId(int i) {
        // Looks the id up by name, e.g. i = 2 gives "rl_answer_2"; a name with no id makes
        // getIdentifier return 0, and that case throws.
        String iconName = "rl_answer_" + i;
        Context appContext = BaseApplication.context;
        Resources resources = appContext.getResources();
        Context appContext2 = BaseApplication.context;
        String packageName = appContext2.getPackageName();
        int resId = resources.getIdentifier(iconName, "id", packageName);
        if (resId != 0) {
            return resId;
        }
        throw new IllegalArgumentException();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup exists only if a stem word was ever tapped.
        if (optionPopup != null) {
            optionPopup.dismiss();
        }
    }
}
