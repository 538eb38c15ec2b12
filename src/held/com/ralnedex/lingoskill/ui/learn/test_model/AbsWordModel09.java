/*
 * Runs a word-spelling exercise: the target word is split into pieces, and those pieces are
 * shuffled into cards on the bottom flexbox together with a few extra pieces from the option
 * words. The learner taps cards to animate them into empty slots on the top flexbox. loadData must
 * run before initView, because initView builds one slot per entry in answerWords and one card per
 * entry in optionWords. Each slot records its placed card and word as view tags (bottom_view and
 * tag_word); tapping a filled slot sends the card back and clears both tags, and isOrderCorrect
 * reads tag_word from the slots in order. Layouts, card sizes and titles depend on the key
 * language, with 0, 1, 2, 12, 13, 19 and 20 treated as one group.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.AudioPathKt;
import app.util.AudioPathKt;
import app.util.DirUtilsKt;
import app.base.BaseApplication;
import app.learn.presenter.exam.ExamView;
import app.core.shared.ui.lesson.model.MoveToTopListener;
import app.core.shared.ui.lesson.model.ResetTagListener;
import app.learn.sentence.BaseWordModel;
import app.core.shared.ui.lesson.model.AudioClickListener;
import app.phonetic.split.WordSplitter;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import androidx.core.view.ViewCompat;

public class AbsWordModel09 extends BaseWordModel {
    /**
     * Bound by AbsWordModel09_ViewBinding; mFlexTop holds the answer slots and mFlexBottom the
     * option cards.
     */
    public TextView mTvTitle;
    public FlexboxLayout mFlexTop;
    public FlexboxLayout mFlexBottom;
    public LinearLayout mLlParent;

    /**
     * Answer pieces in their correct order; isOrderCorrect compares slot i against entry i of this
     * list.
     */
    public List<Word> answerWords;
    /**
     * The answer pieces plus any extra pieces allowed in loadData, shuffled; each entry becomes
     * one card.
     */
    public List<Word> optionWords;

    public Model_Word_010 model;

    public List<View> cardViews = new ArrayList<>();

    /**
     * Sizes in sp, since TextView.setTextSize(float) uses scaled pixels.
     */
    public int titleTextSize = 24;
    public int elemTextSize = 18;

    // Word ids that always get extra letter options in the "jp" course
    public Long[] jpSpecialWordIds = {2044L, 1767L, 440L, 2397L, 2398L, 2562L, 2563L, 2564L, 2565L, 441L, 2566L,
            2567L, 2568L, 2569L, 2570L, 2396L};

    public AbsWordModel09(ExamView fragment, long modelId) {
        super(fragment, modelId, R.layout.cn_word_model_view_9);
    }

    /**
     * Card text: only the middle view shows the piece, and the top and bottom views stay hidden.
     */
    public void bindWordText(Word word, TextView tvMiddle, TextView tvTop, TextView tvBottom) {
        tvTop.setVisibility(View.GONE);
        tvBottom.setVisibility(View.GONE);

        tvMiddle.setText(word.getWord());
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public String getAudioPath() {
        // The word audio sits in the main dir of lessonModel under the file name built from the
        // word id, the same name getAudioMap uses as its key.
        String path = DirUtilsKt.getMainDir(lessonModel)
                + AudioPathKt.wordAudioFileName(model.getWordId());
        return path;
    }

    @Override
    public void loadData() throws NoSuchElemException {
        model = Model_Word_010.loadFullObject(modelId);
        // A missing model, or one with no options, cannot build the exercise, so loading fails
        // with NoSuchElemException carrying the model id.
        if (model == null || model.getOptionList().size() == 0) {
            throw new NoSuchElemException(getClass(), (int) modelId);
        }
        answerWords = WordSplitter.INSTANCE.splitByKeyLanguage(model.getWord());
        String path = DirUtilsKt.getMainDir(lessonModel)
                + AudioPathKt.wordAudioFileName(model.getWordId());

        // optionWords is a fresh list, so adding extra pieces and shuffling never change
        // answerWords.
        optionWords = new ArrayList<>();
        optionWords.addAll(WordSplitter.INSTANCE.splitByKeyLanguage(model.getWord()));

        // Extra letters are added when the answer has few letters: up to 3 for the
        // languages 0, 1, 2, 12, 13, 19 and 20, up to 6 for all others
        boolean mayAddDistractorWord = (AudioPathKt.languageCode().startsWith("jp")
                && Arrays.asList(jpSpecialWordIds).contains(Long.valueOf(model.getWordId())))
                || ((LingoSkillApplication.getEnv().keyLanguage == 0 || Env.getEnv().keyLanguage == 1
                || Env.getEnv().keyLanguage == 2 || Env.getEnv().keyLanguage == 13
                || Env.getEnv().keyLanguage == 12 || Env.getEnv().keyLanguage == 19
                || Env.getEnv().keyLanguage == 20) && optionWords.size() <= 3);
        // This clause covers languages outside the group; because it is combined with OR, any one
        // clause that holds enables the extra pieces.
        mayAddDistractorWord = mayAddDistractorWord || (!(LingoSkillApplication.getEnv().keyLanguage == 0
                || Env.getEnv().keyLanguage == 1 || Env.getEnv().keyLanguage == 2
                || Env.getEnv().keyLanguage == 13 || Env.getEnv().keyLanguage == 12
                || Env.getEnv().keyLanguage == 19 || Env.getEnv().keyLanguage == 20) && optionWords.size() <= 6);

        if (mayAddDistractorWord) {
            for (Word optionWord : model.getOptionList()) {
                // The answer word itself is skipped, because its pieces are already present.
                if (optionWord.getWordId() == model.getWordId()) continue;
                List<Word> optionLetterList = WordSplitter.INSTANCE.splitByKeyLanguage(optionWord);
                for (Word optionWordLetter : optionLetterList) {
                    boolean isExist = false;
                    for (Word me : optionWords) {
                        if (me.getWord().equals(optionWordLetter.getWord())) isExist = true;
                    }
                    // Pieces whose text already appears are skipped, and the list stops at two
                    // more than the answer: a 3-piece answer stops at 5 cards, however many option
                    // words remain.
                    if (!isExist && optionWords.size() < answerWords.size() + 2) {
                        optionWords.add(optionWordLetter);
                    }
                }
            }
        }

        // The cards appear in mFlexBottom in this shuffled order.
        Collections.shuffle(optionWords);
    }

    @Override
    public String getCacheKey() {
        // Built from 0, the model id and 9; for modelId 42 the key is "0;42;9".
        return 0 + ";" + modelId + ";" + 9;
    }

    @Override
    public HashMap<String, String> getAudioMap() {
        HashMap<String, String> map = new HashMap<>();
        long wordId = model.getWordId();
        map.put(AudioPathKt.wordAudioFileName(wordId), AudioPathKt
                .wordAudioUrl(wordId));
        // Per-piece audio is collected only for key languages 13 and 2, and pieces with word type
        // 1 or a single space get no entry; keys are file names and values are download URLs.
        if (shouldUseAudioOptions())
            for (Word optionWord : optionWords) {
                if (optionWord.getWordType() == 1 || optionWord.getWord().equals(" ")) {
                    continue;
                }
                String audioKey = AudioPathKt.melletiaAudioFileName(optionWord.getLuoma());
                String audioPath = AudioPathKt.melletiaAudioUrl(optionWord.getLuoma());
                map.put(audioKey, audioPath);
            }

        return map;
    }

    @Override
    public void initView() {
        ((BaseLessonTestFragment) fragment).setCheckState(0);

        mTvTitle.setTextSize(titleTextSize);
        updateTitle();
        // One slot per answer piece, in answer order, so slot i must receive answerWords[i] for
        // isOrderCorrect to pass.
        for (Word elem : answerWords) {
            int layoutRes = (LingoSkillApplication.getEnv().keyLanguage == 0 || Env.getEnv().keyLanguage == 1
                    || Env.getEnv().keyLanguage == 2 || Env.getEnv().keyLanguage == 13
                    || Env.getEnv().keyLanguage == 12 || Env.getEnv().keyLanguage == 19
                    || Env.getEnv().keyLanguage == 20) ?
                    R.layout.item_cn_word_abs_model_6_elem : R.layout.item_cn_word_abs_model_6_elem_en;
            View itemView = LayoutInflater.from(context).inflate(layoutRes, mFlexTop, false);
            TextView tvWord = itemView.findViewById(R.id.tv_word);

            tvWord.setText(elem.getWord());
            // Tapping a filled slot sends its card back to the bottom area
            itemView.setOnClickListener(v -> {
                // bottom_view holds the card placed in this slot; when it is null the slot is
                // empty and the tap does nothing.
                final View tagV = (View) itemView.getTag(R.id.bottom_view);
                if (tagV != null) {
                    // Animating the translation back to 0 returns the card to its own place in
                    // mFlexBottom.
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(tagV, "translationX", 0);
                    ObjectAnimator translationY = ObjectAnimator.ofFloat(tagV, "translationY", 0);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(translationX).with(translationY);
                    animatorSet.setDuration(200);
                    animatorSet.addListener(new ResetTagListener(this, tagV));
                    animatorSet.setInterpolator(new DecelerateInterpolator());
                    animatorSet.start();
                    // Tags are cleared at once rather than when the animation ends, so the slot
                    // counts as empty for the very next card tap.
                    itemView.setTag(R.id.bottom_view, null);
                    itemView.setTag(R.id.tag_word, null);
                }
            });
            mFlexTop.addView(itemView);
        }
        mFlexBottom.removeAllViews();
        cardViews.clear();

        for (Word word : optionWords) {
            int elemLayoutRes = (LingoSkillApplication.getEnv().keyLanguage == 0 || Env.getEnv().keyLanguage == 1
                    || Env.getEnv().keyLanguage == 2 || Env.getEnv().keyLanguage == 13
                    || Env.getEnv().keyLanguage == 12 || Env.getEnv().keyLanguage == 19
                    || Env.getEnv().keyLanguage == 20)
                    ? R.layout.item_word_card_framlayout_autofit : R.layout.item_word_card_framlayout_autofit_en;
            FrameLayout itemView = (FrameLayout) LayoutInflater.from(context).inflate(elemLayoutRes, mFlexBottom,
                    false);
            CardView cardView = itemView.findViewById(R.id.card_item);
            cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            // 2dp converted to pixels with rounding: at density 3 this is (int) 6.5 = 6; setupCard
            // later sets the elevation to 4dp.
            ViewCompat.setElevation(cardView, (float) (int) (BaseApplication.context.getResources().getDisplayMetrics().density * 2.0F
                    + 0.5F));
            itemView.setBackgroundResource(R.drawable.item_leave);
            // The Word tag lets refreshLayout rebuild each card later without keeping another
            // list.
            itemView.setTag(word);
            setupCard(itemView, word);

            mFlexBottom.addView(itemView);
            // Tapping a card moves it into the first empty slot on top
            cardView.setOnClickListener(v -> {
                long newTime = System.currentTimeMillis();
                // A tap within 200 ms of the previous tap on any card is ignored, but the
                // timestamp still updates, so a steady run of fast taps stays ignored.
                if (newTime - lastClickTime <= 200) {
                    lastClickTime = newTime;
                    return;
                }
                lastClickTime = newTime;

                String optionFilePath = null;
                // Only languages 13 and 2 play a sound per piece, and only in an audio lesson.
                if (shouldUseAudioOptions()) {
                    optionFilePath = DirUtilsKt.getMainDir(LingoSkillApplication.getEnv())
                            + AudioPathKt.melletiaAudioFileName(word.getLuoma());
                }
                if (optionFilePath != null && lessonModel.isAudioModel)
                    ((BaseLessonTestFragment) fragment).playAudio(optionFilePath);

                int[] numsPosSrc = new int[2];
                int[] numsPosDst = new int[2];


                View tagV = null;
                // Finds the first slot with no word; the screen position of its ll_item becomes
                // the animation target.
                for (int i = 0; i < mFlexTop.getChildCount(); i++) {
                    tagV = mFlexTop.getChildAt(i);
                    if (tagV.getTag(R.id.tag_word) == null) {
                        View fl_item = tagV.findViewById(R.id.ll_item);
                        fl_item.getLocationOnScreen(numsPosSrc);
                        break;
                    }
                    tagV = null;
                }
                // When every slot is filled, the tap is ignored.
                if (tagV == null) return;

                // The tags are set before the animation starts, so a fast second tap goes to the
                // next free slot.
                tagV.setTag(R.id.bottom_view, cardView);
                tagV.setTag(R.id.tag_word, word);

                setCardTextColors(cardView, context.getResources(). getColor(R.color.second_black), context
                        .getResources().getColor(R.color.primary_black));

                cardView.getLocationOnScreen(numsPosDst);

                // The offset is slot position minus card position in screen pixels: a slot at
                // (100, 200) and a card at (300, 800) give a translation of (-200, -600).
                int offsetX = numsPosSrc[0] - numsPosDst[0];
                int offsetY = numsPosSrc[1] - numsPosDst[1];

                ObjectAnimator translationX = ObjectAnimator.ofFloat(cardView, "translationX", offsetX);
                ObjectAnimator translationY = ObjectAnimator.ofFloat(cardView, "translationY", offsetY);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(translationX).with(translationY);
                animatorSet.setDuration(200);
                // MoveToTopListener receives both the card and the slot for the work done once the
                // move finishes.
                animatorSet.addListener(new MoveToTopListener(this, cardView, tagV));
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.start();
            });
        }

        ImageView imageView = rootView.findViewById(R.id.iv_audio);
        if (lessonModel.isAudioModel) {
            // The icon is hidden only in review mode for languages outside the group; otherwise
            // both the icon and the whole parent area play the word audio.
            boolean showAudioIcon = !(((BaseLessonTestFragment) fragment).isReviewMode &&
                    !(LingoSkillApplication.getEnv().keyLanguage == 0 || Env.getEnv().keyLanguage == 1
                    || Env.getEnv().keyLanguage == 2 || Env.getEnv().keyLanguage == 13
                    || Env.getEnv().keyLanguage == 12 || Env.getEnv().keyLanguage == 19
                    || Env.getEnv().keyLanguage == 20));
            if (!showAudioIcon) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setOnClickListener(v -> ((BaseLessonTestFragment) fragment)
                        .playAudio(getAudioPath(), imageView));

                mLlParent.setOnClickListener(new AudioClickListener(imageView));
            }
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextSizeScaler.INSTANCE.scaleTextInView(rootView);
        // Posted so that card sizes are applied after the first layout pass of mFlexBottom.
        mFlexBottom.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout(null);
            }
        });
    }

    public void updateTitle() {
        if (AudioPathKt.languageCode().startsWith("jp")) {
            // jsDisPlay 0 to 2 show the melletia, and 3 shows luoma above melletia. Other values leave
            // the title as it was.
            switch (lessonModel.jsDisPlay) {
                case 0:
                case 1:
                    mTvTitle.setText(model.getWord().getMelletia());
                    break;
                case 2:
                    mTvTitle.setText(model.getWord().getMelletia());
                    break;
                case 3:
                    mTvTitle.setText(model.getWord().getLuoma() + "\n" + model.getWord().getMelletia());
                    break;
            }
        } else {
            // For courses other than jp, the language group shows luoma and all other languages
            // show translations.
            if (LingoSkillApplication.getEnv().keyLanguage == 0 || Env.getEnv().keyLanguage == 1
                    || Env.getEnv().keyLanguage == 2 || Env.getEnv().keyLanguage == 13
                    || Env.getEnv().keyLanguage == 12 || Env.getEnv().keyLanguage == 19
                    || Env.getEnv().keyLanguage == 20) {
                mTvTitle.setText(model.getWord().getLuoma());
            } else {
                mTvTitle.setText(model.getWord().getTranslations());
            }
        }

        wordPrompt = SentenceLayoutUtil.INSTANCE.getWordPrompt(model.getWord());
    }

    /**
     * Shared by all cards, so the 200 ms debounce spans every card rather than each card
     * separately.
     */
    public long lastClickTime = 0;

    /**
     * Languages 13 and 2 use per-piece audio, both when downloads are collected and when a card is
     * tapped.
     */
    public boolean shouldUseAudioOptions() {
        return LingoSkillApplication.getEnv().keyLanguage == 13 || Env.getEnv().keyLanguage == 2;
    }

    @Override
    public boolean isOrderCorrect() {
        // Fails when the slot count differs from the answer length or when any slot is still
        // empty.
        if (mFlexTop == null || mFlexTop.getChildCount() != answerWords.size()) return false;

        for (int i = 0; i < mFlexTop.getChildCount(); i++) {
            View child = mFlexTop.getChildAt(i);
            Word word = (Word) child.getTag(R.id.tag_word);
            if (word == null) return false;
            // Compared by text, so two identical pieces may be placed in either order.
            if (!word.getWord().equals(answerWords.get(i).getWord())) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void refreshLayout(ViewGroup layout) {
        // The layout argument is not read; the method works on mFlexBottom directly.
        updateTitle();

        mFlexBottom.post(() -> {
            for (int i = 0; i < mFlexBottom.getChildCount(); i++) {
                View child = mFlexBottom.getChildAt(i);
                // Relies on the Word tag that initView set on each card.
                Word word = (Word) mFlexBottom.getChildAt(i).getTag();
                setupCard(child, word);
                child.requestLayout();
            }

            mFlexBottom.requestLayout();
        });
    }

    /**
     * colorCn goes to the top and bottom texts and colorJp to the middle one; a placed card gets
     * second_black and primary_black.
     */
    public final void setCardTextColors(View cardView, int colorCn, int colorJp) {
        TextView tvTop, tvMiddle, tvBottom;

        tvTop = cardView.findViewById(R.id.tv_top);
        tvMiddle = cardView.findViewById(R.id.tv_middle);
        tvBottom = cardView.findViewById(R.id.tv_bottom);

        tvTop.setTextColor(colorCn);
        tvMiddle.setTextColor(colorJp);
        tvBottom.setTextColor(colorCn);

    }

    public final void setupCard(View cardView, Word word) {
        // Cards are 58dp square in the language group, and 36dp wide by 42dp tall otherwise.
        int wordSize;

        if (LingoSkillApplication.getEnv().keyLanguage == 0 || Env.getEnv().keyLanguage == 1
                || Env.getEnv().keyLanguage == 2 || Env.getEnv().keyLanguage == 13
                || Env.getEnv().keyLanguage == 12 || Env.getEnv().keyLanguage == 19
                || Env.getEnv().keyLanguage == 20) {
            wordSize = 58;
        } else {
            wordSize = 36;
        }

        int wordHeight;

        if (LingoSkillApplication.getEnv().keyLanguage == 0 || Env.getEnv().keyLanguage == 1
                || Env.getEnv().keyLanguage == 2 || Env.getEnv().keyLanguage == 13
                || Env.getEnv().keyLanguage == 12 || Env.getEnv().keyLanguage == 19
                || Env.getEnv().keyLanguage == 20) {
            wordHeight = 58;
        } else {
            wordHeight = 42;
        }

        CardView cardView1 = cardView.findViewById(R.id.card_item);
        cardView1.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        ViewCompat.setElevation(cardView1, (float) (int) (BaseApplication.context.getResources().getDisplayMetrics().density * 4.0F
                + 0.5F));

        // dp is converted to pixels with rounding: 58dp at density 2.0 gives (int) 116.5 = 116 px.
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                (int) (wordSize * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f),
                (int) (wordHeight * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f));
        params.rightMargin = (int) (15 * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f);

        TextView tvTop, tvMiddle, tvBottom;

        tvTop = cardView.findViewById(R.id.tv_top);
        tvMiddle = cardView.findViewById(R.id.tv_middle);
        tvBottom = cardView.findViewById(R.id.tv_bottom);

        tvBottom.setVisibility(View.GONE);
        tvTop.setVisibility(View.GONE);

        tvMiddle.setTextSize(elemTextSize);

        tvTop.setTextSize(8);
        tvBottom.setTextSize(8);

        View llItem = cardView.findViewById(R.id.ll_item);
        llItem.setPadding((int) (4 * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f),
                (int) (4 * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f),
                (int) (4 * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f),
                (int) (4 * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f));
        // The inner item is given the same height as the card.
        llItem.getLayoutParams().height =
                (int) (wordHeight * BaseApplication.context.getResources().getDisplayMetrics().density + 0.5f);

        bindWordText(word, tvMiddle, tvTop, tvBottom);

        // The params go on the view passed in, which in initView is the FrameLayout added to
        // mFlexBottom.
        cardView.setLayoutParams(params);

        TextSizeScaler.INSTANCE.scaleTextInView(cardView);
    }

}
