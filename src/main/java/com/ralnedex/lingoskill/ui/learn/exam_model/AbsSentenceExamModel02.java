/*
 * Runs one sentence-building exam item: the learner drags shuffled word cards from a bottom
 * flexbox into a top flexbox to rebuild a sentence from its translation. load fetches the sentence
 * model by item id. setupViews shuffles the options, inflates one card per word into the bottom
 * area and wires the drag helper, which turns the check button on and off as cards arrive or
 * leave. isReady compares the order of the words on the top cards against the sentence and against
 * each stored answer. getItems lists the sentence and word audio to download. getTitle and
 * onWordSelected build local audio paths from the course language's directory.
 */
package com.ralnedex.lingoskill.ui.learn.exam_model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.Model_Sentence_050;
import com.ralnedex.lingoskill.object.Sentence;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.object.WordDao;
import com.ralnedex.lingoskill.unity.env.Env;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil;

import app.learn.presenter.exam.StudyView;
import app.learn.exam.view.ExamItemView;
import app.learn.exam.view.PlayAudioListener;
import app.learn.exam.view.RefreshTopWordsRunnable;
import app.learn.exam.view.SentenceCheckClickListener;
import app.learn.exam.view.ImageClickForwarder;
import app.sentence.util.DragCardLayoutBase;
import app.util.TextSizeScaler;
import app.util.AudioPathKt;
import app.achievement.DatabaseManager;
import app.download.queue.DownloadItem;
import app.base.BaseApplication;
import app.util2.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AbsSentenceExamModel02 extends ExamItemView {

    @BindView(R.id.flex_top)
    public FlexboxLayout mFlexTop;
    @BindView(R.id.flex_bottom)
    public FlexboxLayout mFlexBottom;
    @BindView(R.id.flex_top_bg_with_line)
    public FlexboxLayout mFlexTopBgWithLine;
    @BindView(R.id.root_parent)
    public RelativeLayout mRootParent;
    @BindView(R.id.check_button)
    public Button mCheckButton;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.gap_view)
    public View gapView;

    /**
     * Each inner list is one accepted answer given as word ids in order. setupViews stores exactly
     * one, taken from the model's answer list.
     */
    public List<List<Long>> answerList;
    /**
     * This list is cleared at the start of setupViews.
     */
    public List<View> wordViews = new ArrayList<>();
    /**
     * These are the words of the model's sentence, in sentence order; isReady uses them as one
     * accepted order.
     */
    public List<Word> sentenceWords;
    /**
     * These are the choice words. setupViews shuffles them in place and inflates one card for
     * each.
     */
    public List<Word> options;
    public Model_Sentence_050 sentenceModel;

    /**
     * The item id is kept by the base class and later used by load and getSubtitle.
     */
    public AbsSentenceExamModel02(StudyView host, long itemId) {
        super(host, itemId, R.layout.abs_sentence_exam_model_02);
    }

    @Override
    public void load() throws NoSuchElemException {
        // A null model, or a model with no options, is reported as a missing element for this
        // class and id. The id is narrowed to int in the exception.
        sentenceModel = Model_Sentence_050.loadFullObject(itemId);
        if (sentenceModel == null || sentenceModel.getOptionList().size() == 0) {
            throw new NoSuchElemException(AbsSentenceExamModel02.class, (int) itemId);
        }
    }

    /**
     * Returns true when the words on the top cards, taken in child order, match either the
     * sentence's words or a stored answer, after words of type 1 are removed from every list.
     */
    @Override
    public boolean isReady() {
        // If the views are not bound yet, the item is not ready.
        if (mFlexTop == null) return false;
        // The Word for each top card comes from the view tag set in setupViews. Type-1 words are
        // skipped so that only the other words are compared.
        List<Word> wordsTop = new ArrayList<>();
        for (int i = 0; i < mFlexTop.getChildCount(); i++) {
            View child = mFlexTop.getChildAt(i);
            Word word = (Word) child.getTag();
            if (word.getWordType() == 1) {

            } else {
                wordsTop.add(word);
            }
        }
        List<Word> words = new ArrayList<>();
        for (Word w : sentenceWords) {
            if (w.getWordType() == 1) {

            } else {
                words.add(w);
            }
        }
        // A match needs equal length, and at each position either the same word id or the same
        // text. For example, a top card [7,"a"] against an answer word [9,"a"] still matches,
        // because the texts are equal.
        boolean matched = false;
        for (List<Long> list : answerList) {
            List<Word> wList = new ArrayList<>();
            for (long wId : list) {
                Word w = null;
                try {
                    // The DatabaseManager singleton is created lazily with double-checked locking,
                    // so concurrent first calls build only one instance.
                    if (DatabaseManager.instance == null) {
                        synchronized (DatabaseManager.class) {
                            if (DatabaseManager.instance == null) {
                                DatabaseManager.instance = new DatabaseManager(LingoSkillApplication.instance, null);
                            }
                        }
                    }
                    // Only the first row with this word id is used; when no row exists, get(0)
                    // throws and the exception is caught here.
                    w = DatabaseManager.instance.daoSession.getWordDao().queryBuilder().where(WordDao.Properties.WordId.eq(wId)).limit(1).list().get(0);
                } catch (Exception e) {
                }
                if (w.getWordType() == 1) {

                } else {
                    wList.add(w);
                }
            }
            // The sentence order is checked first and the answer second; the first full match
            // returns true right away.
            if (wordsTop.size() == words.size() || wordsTop.size() == wList.size()) {
                if (wordsTop.size() == words.size()) {
                    matched = true;
                    for (int i = 0; i < words.size(); i++) {
                        Word w = words.get(i);
                        Word wT = wordsTop.get(i);
                        if (w.getWordId() != wT.getWordId() && !w.getWord().equals(wT.getWord())) {
                            matched = false;
                        }
                    }
                    if (matched) return true;
                }
                if (wordsTop.size() == wList.size()) {
                    matched = true;
                    for (int i = 0; i < wList.size(); i++) {
                        Word w = wList.get(i);
                        Word wT = wordsTop.get(i);
                        if (w.getWordId() != wT.getWordId() && !w.getWord().equals(wT.getWord())) {
                            matched = false;
                        }
                    }
                    if (matched) return true;
                }
            }
        }
        // If no candidate returned true, this is false. When no comparison ran, it is false too,
        // since the flag starts false.
        return matched;
    }

    @Override
    public void prepare() { }

    /**
     * Builds the local path of the sentence audio file: the main directory for the current course
     * language plus the sentence file name.
     */
    @Override
    public String getTitle() {
        // Audio directory of the current course language
        String mainDir;
        // Pairs of language codes share one directory, two codes have a directory of their own,
        // and any code not listed falls back to the data directory.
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
        return mainDir + AudioPathKt.sentenceFileName(sentenceModel.getSentenceId());
    }

    @Override
    public String getSubtitle() {
        // Gives a semicolon-separated key with the item id in the middle; for example, item 42
        // gives "1;42;5".
        return "1;" + itemId + ";5";
    }

    @Override
    public List<DownloadItem> getItems() {
        List<DownloadItem> items = new ArrayList<>();
        Sentence sentence = sentenceModel.getSentence();
        // The sentence audio comes first, then the audio for each word in the sentence.
        items.add(new DownloadItem(
                AudioPathKt.sentenceUrl(sentenceModel.getSentenceId()),
                LingoSkillApplication.getCategory(),
                AudioPathKt.sentenceFileName(sentenceModel.getSentenceId())
        ));
        for (Word word : sentence.getSentWords()) {
            // Words of type 1 are given no audio download.
            if (word.getWordType() == 1) continue;
            // && binds tighter than ||, so a word is skipped only when the language is 5 or 15 and
            // the word id is 1858 or 544. For every other language, both ids are still downloaded.
            if (LingoSkillApplication.Companion.getEnv().keyLanguage != 5
                    && LingoSkillApplication.Companion.getEnv().keyLanguage != 15
                    || word.getWordId() != 1858L
                    &&
                    word.getWordId() != 544L) {
                items.add(new DownloadItem(
                        AudioPathKt.wordAudioUrl(word.getWordId()),
                        LingoSkillApplication.getCategory(),
                        AudioPathKt.wordAudioFileName(word.getWordId())
                ));
            }
        }
        return items;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void detachFrom(ViewGroup parentView) {
        // Nothing is done if the views were never bound.
        if (mFlexBottom == null || mFlexTop == null) return;
        label = SentenceLayoutUtil.INSTANCE.getSentencePrompt(sentenceModel.getSentence());

        // Rebinds each bottom card from its tagged Word so that its text and padding are
        // refreshed. The top words are refreshed by a runnable posted after this layout pass.
        for (int i = 0; i < mFlexBottom.getChildCount(); i++) {
            bindCard(mFlexBottom.getChildAt(i), (Word) mFlexBottom.getChildAt(i).getTag());
            mFlexBottom.getChildAt(i).requestLayout();
        }
        mFlexBottom.requestLayout();
        mFlexBottom.post(new RefreshTopWordsRunnable(this));
    }

    @Override
    public void setupViews() {
        getTitle();
        // The model holds one accepted answer as words; it is kept here as its list of word ids.
        answerList = new ArrayList<>();
        // Builds the answer from the ids of the model's answer words, in the model's order.
        List<Long> answerIds = new ArrayList<>();
        for (Word w : sentenceModel.getAnswerList()) answerIds.add(w.getWordId());
        answerList.add(answerIds);
        options = sentenceModel.getOptionList();
        sentenceWords = sentenceModel.getSentence().getSentWords();
        // The button starts disabled; the drag helper's onCardsPresent turns it on.
        disableCheckButton();
        label = SentenceLayoutUtil.INSTANCE.getSentencePrompt(sentenceModel.getSentence());

        // All three flex areas and the view list are emptied first, so a repeated setup does not
        // leave duplicate cards.
        mFlexTopBgWithLine.removeAllViews();
        mFlexTop.removeAllViews();
        mFlexBottom.removeAllViews();
        wordViews.clear();
        // Shuffling changes the order of the list held in options, so the cards appear in random
        // order.
        Collections.shuffle(options);
        for (Word word : options) {
            FrameLayout v = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_word_card_framlayout, mFlexBottom, false);
            v.setBackgroundResource(R.drawable.item_leave);
            // The Word is tagged on both the card's frame and its inner card view. isReady and
            // detachFrom read the tag back from the card's frame.
            v.setTag(word);
            bindCard(v, word);
            mFlexBottom.addView(v);
            v.findViewById(R.id.card_item).setTag(word);
        }
        // Posted so that it runs after the bottom flexbox has laid out its cards and its flex
        // lines and sizes are known.
        mFlexBottom.post(this::addTopLines);
        mTvTitle.setText(sentenceModel.getSentence().getTranslations());

        ImageView ivAudio = rootView.findViewById(R.id.iv_audio);
        // In audio mode, tapping the audio icon plays the audio, and tapping the root view is
        // passed on to the icon. Otherwise the icon is hidden.
        if (env.isAudioModel) {
            ivAudio.setOnClickListener(new PlayAudioListener(this, ivAudio));
            mRootParent.setOnClickListener(new ImageClickForwarder(ivAudio));
        } else {
            ivAudio.setVisibility(View.GONE);
        }

        // The visibility change is also reported to VdsAgent, alongside the normal setVisibility
        // call.
        gapView.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(gapView, View.INVISIBLE);
        // The drag helper owns moving cards between the areas. It reports back through
        // onCardsPresent and onCardsEmpty, which switch the check button, and uses bindCardView so
        // that moved cards are styled by bindCard.
        new DragCardLayoutBase(env, context, rootView, new DragCardLayoutBase.CardStateListener() {
        @Override
        public void onCardsPresent() {
            mCheckButton.setEnabled(true);
            mCheckButton.setTextColor(context.getResources().getColor(R.color.white));
            mCheckButton.setOnClickListener(new SentenceCheckClickListener(AbsSentenceExamModel02.this));
        }

        @Override
        public void onCardsEmpty() {
            disableCheckButton();
        }
    }) {
        @Override
        public void onWordSelected(Word word) {
            // In audio mode, the path of the selected word's audio file is passed to the host
            // through showMessage. The directory is chosen the same way as in getTitle.
            if (this.getEnv().isAudioModel) {
                Env modelEnv = AbsSentenceExamModel02.this.env;
                String mainDir;
                switch (modelEnv.keyLanguage) {
                    case 1:
                    case 12:
                        mainDir = modelEnv.jsMainDir;
                        break;
                    case 2:
                    case 13:
                        mainDir = modelEnv.koMainDir;
                        break;
                    case 3:
                    case 18:
                        mainDir = modelEnv.enMainDir;
                        break;
                    case 4:
                    case 14:
                        mainDir = modelEnv.esMainDir;
                        break;
                    case 5:
                    case 15:
                        mainDir = modelEnv.frMainDir;
                        break;
                    case 6:
                    case 16:
                        mainDir = modelEnv.deMainDir;
                        break;
                    case 8:
                    case 17:
                        mainDir = modelEnv.ptMainDir;
                        break;
                    case 19:
                        mainDir = modelEnv.jpupupMainDir;
                        break;
                    case 20:
                        mainDir = modelEnv.krupupMainDir;
                        break;
                    case 21:
                    case 22:
                        mainDir = modelEnv.ruMainDir;
                        break;
                    case 23:
                    case 24:
                        mainDir = modelEnv.itMainDir;
                        break;
                    case 25:
                    case 26:
                        mainDir = modelEnv.arMainDir;
                        break;
                    default:
                        mainDir = modelEnv.dataDir;
                        break;
                }
                AbsSentenceExamModel02.this.host.showMessage(mainDir + AudioPathKt.wordAudioFileName(word.getWordId()));
            }
        }

        @Override
        public void bindCardView(View view, Word data) {
            AbsSentenceExamModel02.this.bindCard(view, data);
        }
    }.setupDragListeners();

        TextSizeScaler.INSTANCE.scaleTextInView(rootView);
    }

    /**
     * The grey text color marks the disabled state; onCardsPresent sets it back to white.
     */
    public final void disableCheckButton() {
        mCheckButton.setEnabled(false);
        mCheckButton.setTextColor(context.getResources().getColor(R.color.color_AFAFAF));
    }

    /**
     * Adds background line rows to the top area, one per flex line of the bottom cards, capped at
     * two. For example, options that wrap onto three lines give two rows.
     */
    public final void addTopLines() {
        // With no cards there is no first child to size from, so nothing is added.
        if (mFlexBottom.getChildCount() <= 0) return;
        View word = mFlexBottom.getChildAt(0);
        int lineCount = mFlexBottom.getFlexLines().size();
        lineCount = lineCount < 2 ? lineCount : 2;

        mFlexTopBgWithLine.removeAllViews();
        for (int i = 0; i < lineCount; i++) {
            View lineView = new View(context);
            // Each row is as wide as the bottom flexbox and as tall as the first card.
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(mFlexBottom.getWidth(), word.getHeight());
            lineView.setLayoutParams(lp);
            mFlexTopBgWithLine.addView(lineView);
        }
    }

    /**
     * Styles one word card: a white background, an elevation derived from screen density, fixed
     * padding, the word's text through SentenceLayoutUtil, and wrap-content flex layout params.
     */
    public final void bindCard(View view, Word word) {
        CardView parent = view.findViewById(R.id.card_item);
        parent.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        // The value is the density times two plus one half, cut to an integer; for example,
        // density 3.0 gives 6.5, so the elevation is 6.
        float elevation = (int) (CommonUtils.getDisplayMetrics(BaseApplication.context, "BaseApplication.getContext()",
                "BaseApplication.getContext().resources").density * 2.0F + 0.5F);
        parent.setCardElevation(elevation);

        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT
        );

        TextView top = view.findViewById(R.id.tv_top);
        TextView middle = view.findViewById(R.id.tv_middle);
        TextView bottom = view.findViewById(R.id.tv_bottom);
        // The top and bottom text views are hidden before setElemText fills the text for the word.
        CommonUtils.setThreeVisibility(bottom, View.GONE, bottom, View.GONE, top, View.GONE);
        VdsAgent.onSetViewVisibility(top, View.GONE);
        View llItem = view.findViewById(R.id.ll_item);
        llItem.setPadding(
                (int) context.getResources().getDimension(R.dimen.word_card_padding_hor),
                (int) context.getResources().getDimension(R.dimen.word_card_padding_ver),
                (int) context.getResources().getDimension(R.dimen.word_card_padding_hor),
                (int) context.getResources().getDimension(R.dimen.word_card_padding_ver)
        );
        SentenceLayoutUtil.INSTANCE.setElemText(word, top, middle, bottom, false, true);
        // New wrap-content params replace the inflated ones, so the card is sized to its text
        // inside either flexbox.
        view.setLayoutParams(lp);

        TextSizeScaler.INSTANCE.scaleTextInView(view);
    }

    /**
     * This item always reports position 1.
     */
    @Override
    public int getPosition() {
        return 1;
    }
}
