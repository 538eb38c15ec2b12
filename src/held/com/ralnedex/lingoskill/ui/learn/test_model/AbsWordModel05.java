/*
 * Runs a word-building exam question: the learner hears a word, then taps shuffled piece cards in
 * the bottom row, which fly up into the first empty slot of the top row, and tapping a filled slot
 * sends its card back. loadData must run before setupViews and getDownloadMap, because it fills
 * wordModel, correctWords, audioPath and options. Slot state lives only in view tags:
 * R.id.tag_word holds the placed Word and R.id.bottom_view holds the card that supplied it.
 * isAnswerCorrect reads those tags in order. Each animation ends in refreshLayout, which rebinds
 * every bottom card.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.util.AudioPathKt;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import app.base.BaseApplication;
import app.learn.sentence.BaseWordModel;
import app.learn.presenter.exam.ExamView;
import app.util.AudioPathKt;
import app.util.DirUtilsKt;
import app.phonetic.split.WordSplitter;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.learn.Model_Word_010;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil;

import app.util.TextSizeScaler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AbsWordModel05 extends BaseWordModel {

    /**
     * Loaded by loadData from modelId and read by almost every other method, so it must be set
     * before them.
     */
    public Model_Word_010 wordModel;
    /**
     * Target order of pieces; setupViews makes one top slot per entry and isAnswerCorrect checks
     * slots against it by index.
     */
    public List<Word> correctWords;
    public String audioPath;

    //jp的特殊词
    public Long[] specialWordIds = {2044L, 1767L, 440L, 2397L, 2398L, 2562L, 2563L, 2564L, 2565L, 441L, 2566L, 2567L, 2568L, 2569L, 2570L, 2396L};

    /**
     * Assigned from the inflated layout by AbsWordModel05_ViewBinding, not by this class.
     */
    public FlexboxLayout mFlexTop, mFlexBottom;
    public TextView mTvTitle, mTvTrans;
    public ImageView mImgPlay;

    /**
     * The correct pieces plus any distractors, in shuffled order; each becomes one bottom card.
     */
    public List<Word> options;

    /**
     * The layout id handed to the superclass is the view the binding class later reads its fields
     * from.
     */
    public AbsWordModel05(ExamView fragment, long sourceId) {
        super(fragment, sourceId, R.layout.cn_word_model_view_5);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String buildAudioPath() {
        return DirUtilsKt.getMainDir(sourceId) +  AudioPathKt.wordAudioFileName(wordModel.getWordId());
    }


    @Override
    public boolean isAnswerCorrect() {
        // A null row means the views were never bound; a size mismatch cannot match piece for
        // piece.
        if (mFlexTop == null || mFlexTop.getChildCount() != correctWords.size()) {
            return false;
        }
        for (int i = 0; i < mFlexTop.getChildCount(); i++) {
            View view = mFlexTop.getChildAt(i);
            Word o = (Word) view.getTag(R.id.tag_word);
            // An empty slot has no tag_word and fails here. Pieces are compared by text, so two
            // pieces with equal text can fill each other's slots.
            if (o == null || !o.getWord().equals(correctWords.get(i).getWord())) {
                return false;
            }
        }
        return true;

    }

    @Override
    public void loadData() throws NoSuchElemException {
        wordModel = Model_Word_010.loadFullObject(modelId);
        // An empty option list is rejected along with a missing model, so later code can rely on
        // having options.
        if (wordModel == null || wordModel.getOptionList().size() == 0) {
            throw new NoSuchElemException(AbsWordModel05.class, (int) modelId);
        }

        correctWords = WordSplitter.INSTANCE.splitByKeyLanguage(wordModel.getWord());

        audioPath = DirUtilsKt.getMainDir(sourceId) +  AudioPathKt.wordAudioFileName(wordModel.getWordId());
        options = new ArrayList<>();
        // Options start as a fresh split of the same word, so every correct piece is always
        // offered once.
        options.addAll(WordSplitter.INSTANCE.splitByKeyLanguage(wordModel.getWord()));
        boolean notAllChinese = LingoSkillApplication.getEnv().keyLanguage != 0 && Env.getEnv().keyLanguage != 1 &&
                Env.getEnv().keyLanguage != 2 && Env.getEnv().keyLanguage != 13 && Env.getEnv().keyLanguage != 12 &&
                Env.getEnv().keyLanguage != 19 && Env.getEnv().keyLanguage != 20;
        // Add distractor elements from the other options when there are only a few elements
        if ((AudioPathKt.languageCode().startsWith("jp") && Arrays.asList(specialWordIds).contains(Long.valueOf(wordModel.getWordId())))
                || (!notAllChinese && options.size() <= 3) || (notAllChinese && options.size() <= 6)) {
            // Distractors are taken from the other option words, piece by piece. A piece is
            // skipped if its text is already offered, and adding stops once options reach
            // correctWords.size() + 2. For example, a 3-piece word in a language where
            // notAllChinese is false gets up to 2 extra pieces, giving 5 cards. A 7-piece word
            // where notAllChinese is true gets none, unless the jp special-id rule applies.
            for (Word optionsModel : wordModel.getOptionList()) {
                // The answer word itself is skipped, so its pieces are not added a second time.
                if (optionsModel.getWordId() == wordModel.getWordId()) {
                    continue;
                }
                List<Word> shortWords = WordSplitter.INSTANCE.splitByKeyLanguage(optionsModel);
                for (Word item : shortWords) {
                    boolean has = false;
                    for (Word model1 : options) {
                        if (model1.getWord().equals(item.getWord())) {
                            has = true;
                        }
                    }
                    if (!has && options.size() < correctWords.size() + 2) {
                        options.add(item);
                    }
                }
            }
        }

        // The shuffle runs after distractors are added, so their position gives nothing away.
        Collections.shuffle(options);
    }

    @Override
    public String getCacheKey() {
        // The key is built from fixed parts, so for modelId 42 it is "0;42;5".
        return 0 + ";" + modelId + ";" + 5;
    }

    @Override
    public HashMap<String, String> getDownloadMap() {
        HashMap<String, String> map = new HashMap<>();
        // The whole-word audio is always listed. Piece audio is added only when hasAudio is true,
        // keyed by luoma, so pieces that share a luoma collapse into one entry.
        map.put(AudioPathKt.wordAudioFileName(wordModel.getWordId()), AudioPathKt.wordAudioUrl(wordModel.getWordId()));
        if (hasAudio()) {
            for (Word item : options) {
                // Pieces with word type 1 and a lone space get no audio entry.
                if (item.getWordType() != 1 && !item.getWord().equals(" ")) {
                    map.put(AudioPathKt.melletiaAudioFileName(item.getLuoma()), AudioPathKt.melletiaAudioUrl(item.getLuoma()));
                }
            }
        }

        return map;
    }

    /**
     * Text size applied to the middle text of each bottom card on every bindWordView.
     */
    public int middleTextSize = 18;
    @Override
    public void setupViews() {
        ((BaseLessonTestFragment) fragment).setCheckState(0);

        wordPrompt = SentenceLayoutUtil.INSTANCE.getWordPrompt(wordModel.getWord());

        // The slot layout depends on the key language; the same language test picks the card
        // layout below and the card size in bindWordView.
        int layoutId = R.layout.item_cn_word_abs_model_6_elem;
        boolean allChinese = LingoSkillApplication.getEnv().keyLanguage == 0 || Env.getEnv().keyLanguage == 1 ||
                Env.getEnv().keyLanguage == 2 || Env.getEnv().keyLanguage == 13 || Env.getEnv().keyLanguage == 12 ||
                Env.getEnv().keyLanguage == 19 || Env.getEnv().keyLanguage == 20;
        if (!allChinese) {
            layoutId = R.layout.item_cn_word_abs_model_6_elem_en;
        }

        mFlexTop.removeAllViews();
        for (Word word : correctWords) {
            View view = LayoutInflater.from(context).inflate(layoutId, mFlexTop, false);
            TextView tvWord = (TextView) view.findViewById(R.id.tv_word);
            TextView tvPinyin = (TextView) view.findViewById(R.id.tv_pinyin);
            tvPinyin.setText(word.getMelletia());
            tvWord.setText(word.getWord());
            // Only the default tag is set, so tag_word starts empty and every slot counts as open
            // until a card is placed.
            view.setTag(word);

            view.setOnClickListener(v -> {
                View bottomView = ((View) v.getTag(R.id.bottom_view));
                if (bottomView != null) {
                    // Both tags are cleared before the animation starts, so the slot is free at
                    // once and a quick tap on a card can refill it.
                    v.setTag(R.id.bottom_view, null);
                    v.setTag(R.id.tag_word, null);

                    // Animating translation back to 0 returns the card to its home position in the
                    // bottom row. The card stays invisible during the move and becomes visible in
                    // onAnimationEnd.
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(bottomView, "translationX", 0);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(bottomView, "translationY", 0);

                    AnimatorSet set = new AnimatorSet();
                    set.play(objectAnimatorX).with(objectAnimatorY);
                    set.setDuration(200);
                    set.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            bottomView.setVisibility(View.VISIBLE);
                            refreshLayout(null);
                        }
                    });
                    set.setInterpolator(new DecelerateInterpolator());
                    set.start();
                }
            });

            mFlexTop.addView(view);
        }

        mFlexBottom.removeAllViews();

        cardViews.clear();
        for (int i = 0; i < options.size(); i++) {
            Word word = options.get(i);
            int item_model = R.layout.item_word_card_framlayout_autofit;
            boolean notAllChinese = !(Env.getEnv().keyLanguage == 0 || Env.getEnv().keyLanguage == 1 ||
                    Env.getEnv().keyLanguage == 2 || Env.getEnv().keyLanguage == 13 || Env.getEnv().keyLanguage == 12 ||
                    Env.getEnv().keyLanguage == 19 || Env.getEnv().keyLanguage == 20);
            if (notAllChinese) {
                item_model = R.layout.item_word_card_framlayout_autofit_en;
            }
            FrameLayout itemView = (FrameLayout) LayoutInflater.from(context).inflate(item_model, mFlexBottom, false);

            CardView card_item = (CardView) itemView.findViewById(R.id.card_item);
            card_item.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            // The elevation is 2dp rounded to pixels: at density 3 it is 2*3+0.5 = 6.5, which is
            // cast down to 6.
            ViewCompat.setElevation(card_item, (int) (BaseApplication.context.getResources().getDisplayMetrics().density * 2 + 0.5f));
            itemView.setBackgroundResource(R.drawable.item_leave);

            // The default tag carries the Word that refreshLayout later casts and rebinds.
            itemView.setTag(word);
            bindWordView(itemView, word);
            mFlexBottom.addView(itemView);

            card_item.setOnClickListener(v -> {
                long currentTimeMillis = System.currentTimeMillis();
                long delta = 200;

                // A tap within 200 ms of the previous one is dropped, but it still updates
                // lastClickTime, so steady rapid tapping keeps being ignored.
                if (currentTimeMillis - lastClickTime <= delta) {
                    lastClickTime = currentTimeMillis;
                    return;
                }
                lastClickTime = currentTimeMillis;

                String path = null;
                if (hasAudio()) {
                    // The piece audio plays before the slot check, so it plays even when every
                    // slot is already full.
                    path = DirUtilsKt.getMainDir(Env.getEnv()) + AudioPathKt.melletiaAudioFileName(word.getLuoma());

                }
                if (path != null) {
                    ((BaseLessonTestFragment) fragment).playAudio(path);
                }
                int[] location = new int[2];
                int[] location2 = new int[2];

                // First empty slot on top
                View tagView = null;
                // Slots are filled left to right; the first child with no tag_word is chosen. Its
                // inner ll_item gives the target's screen position.
                for (int j = 0; j < mFlexTop.getChildCount(); j++) {
                    View view = mFlexTop.getChildAt(j);
                    Object o = view.getTag(R.id.tag_word);
                    if (o == null) {
                        tagView = view;
                        view.findViewById(R.id.ll_item).getLocationOnScreen(location);
                        break;
                    }
                }
                if (tagView == null) {
                    return;
                }
                int secondBlack = context.getResources().getColor(R.color.second_black);
                int primaryBlack = context.getResources().getColor(R.color.primary_black);
                // setTextColors uses second_black for the top and bottom text and primary_black
                // for the middle text.
                setTextColors(card_item, secondBlack, primaryBlack);

                card_item.getLocationOnScreen(location2);

                // Tags are set before the animation runs, so a second tap during the flight picks
                // the next empty slot.
                tagView.setTag(R.id.bottom_view, card_item);
                tagView.setTag(R.id.tag_word, word);
                // The card is centred over the slot horizontally. For example, a slot at x=100
                // with width 80 and a card at x=300 with width 60 give dx = (100-300) - 30 + 40 =
                // -190.
                int dx = (location[0] - location2[0]) - card_item.getWidth() / 2 + tagView.getWidth() / 2;
                int dy = location[1] - location2[1];
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(card_item, "translationX", dx);
                ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(card_item, "translationY", dy);

                AnimatorSet set = new AnimatorSet();
                set.play(objectAnimatorX).with(objectAnimatorY);
                set.setDuration(200);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The card is hidden rather than removed, so the bottom row keeps its
                        // place and the slot's click handler can bring it back.
                        card_item.setVisibility(View.INVISIBLE);
                        refreshLayout(null);
                    }
                });
                set.setInterpolator(new DecelerateInterpolator());
                set.start();

            });
        }


        ((BaseLessonTestFragment) fragment).playAudio(audioPath, mImgPlay);
        TextSizeScaler.INSTANCE.scaleTextInView(rootView);

        // Posting waits for the first layout pass, so bindWordView works on views that are already
        // attached.
        mFlexBottom.post(() -> refreshLayout(null));

    }


    /**
     * Only two key-language codes qualify; this gates piece audio, piece download entries and how
     * card text is set.
     */
    public final boolean hasAudio() {
        return LingoSkillApplication.getEnv().keyLanguage == 13 || Env.getEnv().keyLanguage == 2;
    }

    public int clickCount = 0;

    /**
     * Handles clicks on the audio icon and on the root view, forwarded by the binding class; every
     * click replays the whole-word audio.
     */
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.iv_audio) {
            // Only taps on the audio icon count, and from the second one on the title shows the
            // word's translation. It is set only while the title is not visible, so this happens
            // once.
            clickCount++;
            if (clickCount >= 2) {
                if (mTvTitle.getVisibility() != View.VISIBLE) {
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setText(wordModel.getWord().getTranslations());
                }
            }
        }

        ((BaseLessonTestFragment) fragment).playAudio(buildAudioPath(), mImgPlay);
    }

    /**
     * Rebuilds a card's size, padding and text from scratch, so it can run again on every refresh
     * without piling up changes.
     */
    public final void bindWordView(View view, Word modelElem) {

        int marginLeft = 15;
        int width = 58;
        int hRatio = 58;
        boolean allChinese = LingoSkillApplication.getEnv().keyLanguage == 0 || Env.getEnv().keyLanguage == 1 ||
                Env.getEnv().keyLanguage == 2 || Env.getEnv().keyLanguage == 13
                || Env.getEnv().keyLanguage == 12 || Env.getEnv().keyLanguage == 19 || Env.getEnv().keyLanguage == 20;
        if (!allChinese) {
            width = 42;
            hRatio = 36;
        }


        // Sizes are dp turned into pixels, rounded by adding 0.5 and truncating. The width comes
        // from hRatio and the height from width: 58 by 58dp, or 36 wide by 42 high outside the
        // listed languages. At density 2, 58dp gives 116.5, which becomes 116 px.
        ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams((int) (hRatio * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f),
                (int) (width * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f));
        params.rightMargin = (int) (marginLeft * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f);
        TextView tvOriginal = (TextView) view.findViewById(R.id.tv_top);
        TextView tvPinyin = (TextView) view.findViewById(R.id.tv_middle);
        TextView tvTranslate = (TextView) view.findViewById(R.id.tv_bottom);
        tvTranslate.setVisibility(View.GONE);
        tvOriginal.setVisibility(View.GONE);
        tvPinyin.setTextSize(middleTextSize);
        tvOriginal.setTextSize(8);
        tvTranslate.setTextSize(8);
        // This resets the middle text to primary_black on every rebind.
        tvPinyin.setTextColor(context.getResources().getColor(R.color.primary_black));

        View ll_item = view.findViewById(R.id.ll_item);

        ll_item.setPadding(
                (int) (4 * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f),
                (int) (2 * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f),
                (int) (4 * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f),
                (int) (2 * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f)
        );

        ViewGroup.LayoutParams item_params = ll_item.getLayoutParams();
        // ll_item takes the same height as the card so its content fills the card.
        item_params.height = (int) (width * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f);

        if (hasAudio()) {
            // With audio, the shared sentence helper fills all three text lines using the
            // fragment's review mode; without it, only the middle line shows the piece text.
            SentenceLayoutUtil.INSTANCE.setElemText(modelElem, tvOriginal, tvPinyin, tvTranslate, ((BaseLessonTestFragment) fragment).isReviewMode, true);
        } else {
            tvOriginal.setVisibility(View.GONE);
            tvTranslate.setVisibility(View.GONE);
            tvPinyin.setText(modelElem.getWord());

        }



        view.setLayoutParams(params);

        TextSizeScaler.INSTANCE.scaleTextInView(view);
    }

    public List<View> cardViews = new ArrayList<>();




    @Override
    public void refreshLayout(ViewGroup rootView) {

        wordPrompt =SentenceLayoutUtil.INSTANCE.getWordPrompt(wordModel.getWord());
        mFlexBottom.post(() -> {
            for (int i = 0; i < mFlexBottom.getChildCount(); i++) {
                View childAt = mFlexBottom.getChildAt(i);

                bindWordView(childAt, (Word) mFlexBottom.getChildAt(i).getTag());
                childAt.requestLayout();
            }
            mFlexBottom.requestLayout();

        });
    }

    /**
     * Shared by all cards, so the 200 ms debounce also applies across different cards.
     */
    public long lastClickTime;

    /**
     * The top and bottom lines share one color; the middle line gets its own.
     */
    public final void setTextColors(View convertView, int topColor, int middleColor) {

        TextView tvTop = (TextView) convertView.findViewById(R.id.tv_top);
        TextView tvMiddle = (TextView) convertView.findViewById(R.id.tv_middle);
        TextView tvBottom = (TextView) convertView.findViewById(R.id.tv_bottom);

        tvTop.setTextColor(topColor);
        tvMiddle.setTextColor(middleColor);
        tvBottom.setTextColor(topColor);

    }


    @Override
    public void release() {

    }
}
