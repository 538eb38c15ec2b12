/*
 * Builds a word-assembly exercise: the answer word is split into pieces, and extra pieces taken
 * from other option words are added as distractors. The pieces are shown as tappable cards in a
 * bottom row, and the correct sequence is drawn in a top row. load() must run first because it
 * fills wordModel, answerWords and optionWords. getItems(), setupViews(), getTitle() and isReady()
 * all read those fields. The keyLanguage set 0, 1, 2, 12, 13, 19 and 20 is tested in several
 * places, and it picks the card layouts, the card sizes and whether audio is queued for each
 * piece.
 */
package com.ralnedex.lingoskill.ui.learn.exam_model;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.Model_Word_010;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil;

import app.learn.presenter.exam.StudyView;
import app.learn.exam.view.BottomViewRefresher;
import app.learn.exam.view.BottomViewRestoreClickListener;
import app.learn.exam.view.ExamItemView;
import app.learn.exam.view.ImageViewClickForwarder;
import app.learn.exam.view.WordAudioClickListener;
import app.learn.exam.view.WordCardClickListener;
import app.util.AudioPathKt;
import app.util.LanguageUtil;
import app.util.TextSizeScaler;
import app.base.BaseApplication;
import app.base.rx.UiUtils;
import app.phonetic.split.WordSplitter;
import app.download.queue.DownloadItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.core.view.ViewCompat;

public class AbsWordExamModel02 extends ExamItemView {

    /**
     * Bound by AbsWordExamModel02_ViewBinding from the layout passed to the constructor, so these
     * fields are null until binding happens and again after unbind().
     */
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.flex_top)
    public FlexboxLayout mFlexTop;
    @BindView(R.id.flex_bottom)
    public FlexboxLayout mFlexBottom;
    @BindView(R.id.ll_parent)
    public LinearLayout mLlParent;
    @BindView(R.id.check_button)
    public Button mCheckButton;

    public Model_Word_010 wordModel;
    /**
     * The pieces of the answer in correct order; isReady() compares the top row against this list
     * by index.
     */
    public List<Word> answerWords;
    /**
     * The answer pieces plus any distractor pieces, shuffled at the end of load(); each becomes
     * one bottom card.
     */
    public List<Word> optionWords;

    public List<View> bottomViews = new ArrayList<>();

    public AbsWordExamModel02(StudyView flashCardView, long id) {
        super(flashCardView, id, R.layout.abs_word_exam_model_02);
    }

    @Override
    public void prepare() {

    }

    /**
     * Relies on load() having set wordModel and optionWords. The word's own audio is always
     * queued.
     */
    @Override
    public List<DownloadItem> getItems() {
        List<DownloadItem> downloadItems = new ArrayList<>();
        downloadItems.add(new DownloadItem(AudioPathKt.wordAudioUrl(wordModel.getWordId()), env, AudioPathKt.wordAudioFileName(wordModel.getWordId())));
        if (LingoSkillApplication.Companion.getEnv().keyLanguage == 0 || LingoSkillApplication.Companion.getEnv().keyLanguage == 1
                || LingoSkillApplication.Companion.getEnv().keyLanguage == 2 || LingoSkillApplication.Companion.getEnv().keyLanguage == 13
                || LingoSkillApplication.Companion.getEnv().keyLanguage == 12 || LingoSkillApplication.Companion.getEnv().keyLanguage == 19
                || LingoSkillApplication.Companion.getEnv().keyLanguage == 20) {
            for (Word word : optionWords) {
                // Pieces with word type 1 get no per-piece audio entry.
                if (word.getWordType() == 1) {
                    continue;
                }
                // The per-piece audio URL and file name are both keyed by the piece's getLuoma()
                // value.
                downloadItems.add(new DownloadItem(AudioPathKt.melletiaUrl(word.getLuoma()), env, AudioPathKt.melletiaFileName(word.getLuoma())));
            }
        }
        return downloadItems;
    }

    @Override
    public void load() throws NoSuchElemException {
        this.wordModel = Model_Word_010.loadFullObject(itemId);
        // A missing model, or one with no options, is reported as NoSuchElemException carrying
        // this class and the item id cast to int.
        if (this.wordModel == null || this.wordModel.getOptionList().size() == 0) {
            throw new NoSuchElemException(AbsWordExamModel02.class, (int) itemId);
        }
        this.answerWords = WordSplitter.INSTANCE.splitByKeyLanguage(wordModel.getWord());
        this.optionWords = new ArrayList<>();
        optionWords.addAll(WordSplitter.INSTANCE.splitByKeyLanguage(wordModel.getWord()));
        // && binds tighter than ||, so this reads as (Chinese source and at most 3 pieces) or
        // (other source and at most 6 pieces). With more pieces than that, no distractors are
        // added.
        if ((LanguageUtil.INSTANCE.isChineseSourceLanguage()
                && optionWords.size() <= 3 || !LanguageUtil.INSTANCE.isChineseSourceLanguage()
                && optionWords.size() <= 6)) {
            // The label lets the inner break leave both loops once the option list is full.
            label:
            for (Word word : wordModel.getOptionList()) {
                // Skips the model's own word so that its pieces are not offered again as
                // distractors.
                if (word.getWordId() == wordModel.getWordId()) {
                    continue;
                }
                for (Word splitWord : WordSplitter.INSTANCE.splitByKeyLanguage(word)) {
                    boolean find = false;
                    for (Word option : optionWords) {
                        // Matching is by text, so a piece whose text is already present is never
                        // added a second time.
                        if (option.getWord().equals(splitWord.getWord())) {
                            find = true;
                        }
                    }
                    if (!find) {
                        // Caps the option list at the answer size plus two. For example, 3 answer
                        // pieces allow 5 options, so at most 2 distractors are added.
                        if (optionWords.size() < answerWords.size() + 2) {
                            optionWords.add(splitWord);
                        } else {
                            break label;
                        }
                    }
                }
            }
        }
        Collections.shuffle(this.optionWords);

        AudioPathKt.wordAudioFileName(wordModel.getWordId());
    }

    @Override
    public void setupViews() {
        // The check button starts greyed and disabled every time the views are rebuilt.
        disableCheckButton();
        mTvTitle.setTextSize(titleTextSize);
        refreshTitle();
        // set top words
        mFlexTop.removeAllViews();
        // Top cards use a different item layout for the listed keyLanguage values than for all
        // others.
        @LayoutRes int topWordItemLayoutId = LingoSkillApplication.Companion.getEnv().keyLanguage == 0 || LingoSkillApplication.Companion.getEnv().keyLanguage == 1
                || LingoSkillApplication.Companion.getEnv().keyLanguage == 2 || LingoSkillApplication.Companion.getEnv().keyLanguage == 13
                || LingoSkillApplication.Companion.getEnv().keyLanguage == 12 || LingoSkillApplication.Companion.getEnv().keyLanguage == 19
                || LingoSkillApplication.Companion.getEnv().keyLanguage == 20 ? R.layout.item_cn_word_abs_model_6_elem : R.layout.item_cn_word_abs_model_6_elem_en;
        for (Word word : answerWords) {
            View view = LayoutInflater.from(context).inflate(topWordItemLayoutId, mFlexTop,
                    false);
            ((TextView) view.findViewById(R.id.tv_word)).setText(word.getWord());
            // Each top card gets a click listener bound to that same card view.
            view.setOnClickListener(new BottomViewRestoreClickListener(this, view));
            mFlexTop.addView(view);
        }
        // set bottom words
        mFlexBottom.removeAllViews();
        // Cleared together with the bottom row so that the list does not keep views from an
        // earlier call.
        bottomViews.clear();
        @LayoutRes int layoutId = LingoSkillApplication.Companion.getEnv().keyLanguage == 0 || LingoSkillApplication.Companion.getEnv().keyLanguage == 1
                || LingoSkillApplication.Companion.getEnv().keyLanguage == 2 || LingoSkillApplication.Companion.getEnv().keyLanguage == 13
                || LingoSkillApplication.Companion.getEnv().keyLanguage == 12 || LingoSkillApplication.Companion.getEnv().keyLanguage == 19
                || LingoSkillApplication.Companion.getEnv().keyLanguage == 20 ? R.layout.item_word_card_framlayout_autofit : R.layout.item_word_card_framlayout_autofit_en;
        for (Word word : optionWords) {
            @SuppressLint("ResourceType")
            FrameLayout view = (FrameLayout) LayoutInflater.from(context).inflate(layoutId,
                    mFlexBottom, false);
            CardView cardView = view.findViewById(R.id.card_item);
            cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            // 2dp converted to pixels
            ViewCompat.setElevation(cardView, (int) (BaseApplication.context.getResources().getDisplayMetrics().density * 2.0F + 0.5F));
            view.setBackgroundResource(R.drawable.item_leave);
            // The card's frame carries its Word as the default tag.
            view.setTag(word);
            setupCardView(view, word);
            mFlexBottom.addView(view);
            // The listener is set on the inner CardView, not on the outer frame.
            cardView.setOnClickListener(new WordCardClickListener(this, word, cardView));
        }

        // audio button
        ImageView ivAudio = rootView.findViewById(R.id.iv_audio);
        // With audio mode off, the audio icon is hidden and no click handlers are attached.
        if (env.isAudioModel) {
            ivAudio.setOnClickListener(new WordAudioClickListener(this, ivAudio));
            // A tap anywhere on the parent layout is routed to the audio icon.
            mLlParent.setOnClickListener(new ImageViewClickForwarder(ivAudio));
        } else {
            ivAudio.setVisibility(View.GONE);
        }

        TextSizeScaler.INSTANCE.scaleTextInView(rootView);

        // do layout refresh
        mFlexBottom.post(new Runnable() {
            @Override
            public void run() {
                refreshTitle();
                mFlexBottom.post(new BottomViewRefresher(AbsWordExamModel02.this));
            }
        });
    }

    /**
     * The middle text gets wordColor, and the top and bottom texts share topBottomColor.
     */
    public final void setCardTextColors(View view, @ColorInt int topBottomColor, @ColorInt int wordColor) {
        TextView tvTop = view.findViewById(R.id.tv_top);
        TextView tvMiddle = view.findViewById(R.id.tv_middle);
        TextView tvBottom = view.findViewById(R.id.tv_bottom);
        tvTop.setTextColor(topBottomColor);
        tvMiddle.setTextColor(wordColor);
        tvBottom.setTextColor(topBottomColor);
    }

    /**
     * Sizes each card in dp: 58×58 for the listed keyLanguage values, otherwise 36 wide by 42
     * high. The width and height are converted to pixels as FlexboxLayout params because the
     * card's parent is a Flexbox.
     */
    public final void setupCardView(View view, Word word) {
        boolean isCharNeeded = LingoSkillApplication.Companion.getEnv().keyLanguage == 0 || LingoSkillApplication.Companion.getEnv().keyLanguage == 1
                || LingoSkillApplication.Companion.getEnv().keyLanguage == 2 || LingoSkillApplication.Companion.getEnv().keyLanguage == 13
                || LingoSkillApplication.Companion.getEnv().keyLanguage == 12 || LingoSkillApplication.Companion.getEnv().keyLanguage == 19
                || LingoSkillApplication.Companion.getEnv().keyLanguage == 20;
        int height;
        int width;
        if (isCharNeeded) {
            height = 58;
            width = 58;
        } else {
            height = 42;
            width = 36;
        }
        ((CardView)view.findViewById(R.id.card_item)).setCardBackgroundColor(
                androidx.core.content.ContextCompat.getColor(context, R.color.white));
        FlexboxLayout.LayoutParams par = new FlexboxLayout.LayoutParams(UiUtils.INSTANCE.dpToPx(width),
                UiUtils.INSTANCE.dpToPx(height));
        TextView tvTop = view.findViewById(R.id.tv_top);
        TextView tvMid = view.findViewById(R.id.tv_middle);
        TextView tvBot = view.findViewById(R.id.tv_bottom);
        // The top and bottom lines start hidden and set to 8 sp. bindWordText runs after this, so
        // it decides which of them get text.
        tvBot.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvBot, View.GONE);
        tvTop.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvTop, View.GONE);
        tvMid.setTextSize(middleTextSize);
        tvTop.setTextSize(8);
        tvBot.setTextSize(8);

        View item = view.findViewById(R.id.ll_item);
        item.setPadding(UiUtils.INSTANCE.dpToPx(4), UiUtils.INSTANCE.dpToPx(4),
                UiUtils.INSTANCE.dpToPx(4), UiUtils.INSTANCE.dpToPx(4));
        // The inner item is given the same height as the card so that its content fills the card.
        item.getLayoutParams().height = UiUtils.INSTANCE.dpToPx(height);

        bindWordText(word, tvMid, tvTop, tvBot);

        view.setLayoutParams(par);
        TextSizeScaler.INSTANCE.scaleTextInView(view);
    }

    /**
     * For keyLanguage 12 or 1, only the middle line is set: it shows getLuoma() when jsDisPlay is
     * 2 or 4 and the word text in every other case. All other languages go through
     * SentenceLayoutUtil.
     */
    public void bindWordText(Word word, TextView tvMiddle, TextView tvTop, TextView tvBottom) {
        if (LingoSkillApplication.Companion.getEnv().keyLanguage == 12 || LingoSkillApplication.Companion.getEnv().keyLanguage == 1) {
            if (env.jsDisPlay == 2 || env.jsDisPlay == 4) {
                tvMiddle.setText(word.getLuoma());
            } else {
                tvMiddle.setText(word.getWord());
            }
        } else {
            SentenceLayoutUtil.INSTANCE.setElemText(word, tvTop, tvMiddle, tvBottom, false, true);
        }
    }

    @Override
    public String getSubtitle() {
        // Builds a semicolon-joined key. For example, itemId 57 gives "0;57;10".
        return "0;" + itemId + ";10";
    }

    @Override
    public void detachFrom(ViewGroup container) {
        refreshTitle();
        mFlexBottom.post(new BottomViewRefresher(this));
    }

    @Override
    public int getPosition() {
        return 0;
    }

    /**
     * The directory comes from env and is chosen by keyLanguage, with most directories shared by a
     * pair of values. The audio file name is appended directly with no separator. For example,
     * keyLanguage 13 gives koMainDir followed by the word's audio file name.
     */
    @Override
    public String getTitle() {
        String mainDir;
        switch (env.keyLanguage) {
            case 1:
            case 12:
                mainDir = env.jsMainDir;
                break;
            case 2:
            case 13:
                mainDir = env.koMainDir;
                break;
            case 3:
            case 18:
                mainDir = env.enMainDir;
                break;
            case 4:
            case 14:
                mainDir = env.esMainDir;
                break;
            case 5:
            case 15:
                mainDir = env.frMainDir;
                break;
            case 6:
            case 16:
                mainDir = env.deMainDir;
                break;
            case 8:
            case 17:
                mainDir = env.ptMainDir;
                break;
            case 19:
                mainDir = env.jpupupMainDir;
                break;
            case 20:
                mainDir = env.krupupMainDir;
                break;
            case 21:
            case 22:
                mainDir = env.ruMainDir;
                break;
            case 23:
            case 24:
                mainDir = env.itMainDir;
                break;
            case 25:
            case 26:
                mainDir = env.arMainDir;
                break;
            default:
                mainDir = env.dataDir;
                break;
        }
        return new StringBuilder()
                .append(mainDir)
                .append(AudioPathKt.wordAudioFileName(wordModel.getWordId()))
                .toString();
    }

    @Override
    public boolean isReady() {
        // Returns false while the top row is unbound or holds a different number of cards than the
        // answer has pieces.
        if (mFlexTop == null || mFlexTop.getChildCount() != answerWords.size()) {
            return false;
        }
        for (int i = 0; i < mFlexTop.getChildCount(); i++) {
            // Reads the piece from the R.id.tag_word tag, not from the default tag. A card without
            // that tag makes the answer not ready.
            Word word = (Word)mFlexTop.getChildAt(i).getTag(R.id.tag_word);
            if (word == null || !word.getWord().equals(answerWords.get(i).getWord())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Besides disabling the button, this sets its text to a grey colour resource.
     */
    public final void disableCheckButton() {
        mCheckButton.setEnabled(false);
        mCheckButton.setTextColor(context.getResources().getColor(R.color.color_AFAFAF));
    }

    public void refreshTitle() {
        mTvTitle.setText(wordModel.getWord().getTranslations());
        // Also updates the inherited label field with the word's prompt, so the prompt stays in
        // step with the title.
        label = SentenceLayoutUtil.INSTANCE.getWordPrompt(wordModel.getWord());
    }

    public long lastTime = 0L;

    /**
     * Both sizes are read during setupViews() and setupCardView(), so they must be changed before
     * those calls to take effect.
     */
    public int titleTextSize = 24;
    public int middleTextSize = 18;
}
