/*
 * Runs a sentence-ordering exercise. loadData fetches the sentence model. initViews shows the
 * sentence in a flex container and the shuffled translation words as cards in mFlexBottom, then
 * sets up a DragCardLayoutBase helper that hides the skip button during a drag. checkAnswer reads
 * the cards now in mFlexTop in order, joins their translations and compares the result with each
 * accepted answer. On a miss it installs a listener that colours differing characters of the shown
 * answer. loadData must run before initViews, and the bound view fields must be set before
 * initViews or refresh touches the flex layouts.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.util.DirUtilsKt;
import app.util.AudioPathKt;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.base.BaseApplication;
import app.learn.presenter.exam.ExamView;
import app.core.common.ui.learn.model.LayoutRestoreListener;
import app.learn.sentence.BaseWordModel;
import app.ixnevia.SentenceLearnView;
import app.sentence.util.DragCardLayoutBase;
import app.text.UmlautNormalizer;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.object.Model_Sentence_070;
import com.ralnedex.lingoskill.object.Sentence;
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

public class AbsSentenceModel12 extends BaseWordModel {

    /**
     * Holds at most two blank placeholder rows sized from the bottom cards; filled by
     * updateTopBackground.
     */
    public FlexboxLayout mFlexTopBgWithLine;
    /**
     * Cards the learner has placed; their child order is the answer checked by checkAnswer, and
     * each child's tag must be a Word.
     */
    public FlexboxLayout mFlexTop;
    /**
     * Pool of shuffled option cards, each frame tagged with its Word.
     */
    public FlexboxLayout mFlexBottom;
    public RelativeLayout mRootParent;
    public View gapView;

    public Model_Sentence_070 sentenceModel;
    /**
     * Accepted answers joined by the separator "!@@@!"; set in initViews from the sentence model.
     */
    public String answer;
    public List<Word> options;
    public BaseSentenceLayout sentenceLayout;

    public AbsSentenceModel12(ExamView fragment, long modelId) {
        super(fragment, modelId, R.layout.cn_sentence_model_view_12);
    }

    public List<View> cardViews = new ArrayList<>();
    /**
     * Created on the first word click and reused afterwards; release dismisses it.
     */
    public SentenceLearnView popup;

    /**
     * Passed unchanged to each SentenceLearnView created in initSentenceLayout.
     */
    public int maxSize = 24;

    @Override
    public void loadData() throws NoSuchElemException {
        sentenceModel = Model_Sentence_070.loadFullObject(elemId);
        // An empty option list counts as missing data as well, so the exercise is never built
        // without cards.
        if(sentenceModel == null || sentenceModel.getOptionList().size() == 0) {
            throw new NoSuchElemException(AbsSentenceModel12.class, (int) elemId);
        }
    }

    @Override
    public String getModelKey() {
        // Key has the form 1;id;12; for example, elemId 305 gives "1;305;12".
        return "1;" + elemId + ";" + 12;
    }

    @Override
    public int getAnswerType() {
        return 1;
    }

    @Override
    public String getSentenceAudioPath() {
        return DirUtilsKt.getMainDir(env) + AudioPathKt.sentenceFileName(sentenceModel.getSentenceId());
    }

    @Override
    public String getPrompt() {
        return prompt;
    }

    @Override
    public boolean checkAnswer() {
        // Several accepted answers are stored in one string, and each piece is tried in turn.
        String[] answers = answer.split("!@@@!");

        String txt = "";
        // Translations are concatenated with no separator, in the order the cards sit in mFlexTop;
        // an empty row yields an empty string.
        for (int i = 0; i < mFlexTop.getChildCount(); i++) {
            View itemView = mFlexTop.getChildAt(i);
            Word word = (Word) itemView.getTag();
            txt += word.getTranslations();
        }
        for (String an : answers) {
            String temp = new UmlautNormalizer().normalize(txt).trim().replaceAll(" ", "").toLowerCase()
                    + " / "
                    + new UmlautNormalizer().normalize(an).trim().replaceAll(" ", "").toLowerCase();
            // Both sides get umlaut normalization, trimming, removal of every space and
            // lowercasing, so "Ich bin" and "ichbin" are equal.
            if (
                    new UmlautNormalizer().normalize(txt).trim().replaceAll(" ", "").toLowerCase().equals(
                            new UmlautNormalizer().normalize(an).trim().replaceAll(" ", "").toLowerCase())
            ) {
                return true;
            }
        }

        // Highlights the characters of the right answer that differ from the user's answer
        ((BaseLessonTestFragment) host).answerRectListener = view -> {
            // Runs later with the answer view; the expected text is read from the fragment's
            // answer view, not from the answer field.
            TextView tvAnswer = ((BaseLessonTestFragment) host).getAnswerView().findViewById(R.id.txt_answer_txt);
            // Unlike the check above, each translation is followed by a space, so character
            // positions line up with a spaced answer text.
            StringBuilder yourRes = new StringBuilder();
            for (int i = 0; i < mFlexTop.getChildCount(); i++) {
                View itemView = mFlexTop.getChildAt(i);
                Word word = (Word) itemView.getTag();
                yourRes.append(word.getTranslations() + " ");
            }
            String yourStr = yourRes.toString();
            String right = tvAnswer.getText().toString();
            List<Integer> indexList = new ArrayList<>();
            // The comparison is per position and case-insensitive. For example, right "ab c"
            // against yours "ab d " marks only index 3. Every index past the end of yours is
            // marked too.
            for (int i = 0; i < right.length(); i++) {
                String r = String.valueOf(right.charAt(i));
                if (i < yourStr.length()) {
                    String s = String.valueOf(yourStr.charAt(i));
                    if (!r.toLowerCase().equals(s.toLowerCase())) {
                        indexList.add(i);
                    }
                } else {
                    indexList.add(i);
                }
            }

            TextView txtAnswer = (TextView) view.findViewById(R.id.txt_answer_txt);
            SpannableStringBuilder wordtoSpan = new SpannableStringBuilder();
            wordtoSpan.append(right);
            for (int index : indexList) {
                // Each span colours a single character in colorAccent; an exception from setSpan
                // is printed and that index is skipped.
                try {
                    wordtoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorAccent)), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            txtAnswer.setText(wordtoSpan);
        };
        // The listener stays set on the host after this returns, for the host to apply to its
        // answer view.
        return false;
    }

    @Override
    public void initViews() {
        getSentenceAudioPath();

        answer = sentenceModel.getAnswer();
        options = sentenceModel.getOptionList();
        ((BaseLessonTestFragment) host).setSkipVisibility(View.VISIBLE);

        initSentenceLayout();
        // The prompt is taken from the same sentence after the layout is built; getPrompt returns
        // this field.
        prompt = SentenceLayoutUtil.INSTANCE.getSentencePrompt(sentenceModel.getSentence());
        // Clearing all three rows and cardViews lets initViews run again without duplicating
        // cards.
        mFlexTopBgWithLine.removeAllViews();
        mFlexTop.removeAllViews();
        mFlexBottom.removeAllViews();
        cardViews.clear();

        // Shuffles the model's option list in place, so the card order can differ on each build.
        Collections.shuffle(options);
        for (Word option : options) {
            FrameLayout itemView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_word_card_framlayout, mFlexBottom, false);
            itemView.setBackgroundResource(R.drawable.item_leave);
            // The Word tag goes on both the frame and its inner card, so code reading either view
            // gets the option.
            itemView.setTag(option);
            styleWordCard(itemView, option);
            mFlexBottom.addView(itemView);
            itemView.findViewById(R.id.card_item).setTag(option);
        }

        // Posted so it runs after layout, when the flex lines and the first card's height are
        // measured.
        mFlexBottom.post((Runnable) () -> updateTopBackground());

        if (env.isAudioModel) {
            rootView.findViewById(R.id.root_parent).setOnClickListener(view -> {
                ExamView fragment = host;
                String str = getSentenceAudioPath();
                ((BaseLessonTestFragment) fragment).playAudio(str);
            });
            // Plays the sentence audio once right away; later taps on the root replay it.
            rootView.findViewById(R.id.root_parent).performClick();
        }
        // INVISIBLE rather than GONE, so the gap view still takes its space.
        gapView.setVisibility(View.INVISIBLE);

        // The skip button is hidden while a card is dragged and shown again when the drag ends;
        // bindWordView gives dragged cards the same style as the initial ones.
        DragCardLayoutBase dragFlexHelper = new DragCardLayoutBase(env, context, rootView, new DragCardLayoutBase.CardStateListener() {
            @Override
            public void onDragStart() {
                ((BaseLessonTestFragment) host).setSkipVisibility(View.INVISIBLE);
            }

            @Override
            public void onDragEnd() {
                ((BaseLessonTestFragment) host).setSkipVisibility(View.VISIBLE);
            }
        }) {
            @Override
            public void onWordSelected(Word word) {
            }

            @Override
            public void bindWordView(View item, Word word) {
                styleWordCard(item, word);
            }
        };
        dragFlexHelper.init();
        TextSizeScaler.INSTANCE.scaleTextInView(rootView);
    }

    public final void updateTopBackground() {
        // No cards means there is no first child to size from, so the placeholders are left
        // unchanged.
        if (mFlexBottom.getChildCount() <= 0) {
            return;
        }
        View childView = mFlexBottom.getChildAt(0);
        // Capped at two rows: with three flex lines in the bottom pool, two placeholders are
        // added, each as wide as mFlexBottom and as tall as its first card.
        int lineCount = mFlexBottom.getFlexLines().size();
        if (lineCount >= 2) {
            lineCount = 2;
        }
        mFlexTopBgWithLine.removeAllViews();
        for (int i = 0; i < lineCount; i++) {
            View lineView = new View(context);
            lineView.setLayoutParams(new FlexboxLayout.LayoutParams(mFlexBottom.getWidth(), childView.getHeight()));
            mFlexTopBgWithLine.addView(lineView);
        }
    }

    public void initSentenceLayout() {
        FlexboxLayout flexboxLayout = rootView.findViewById(R.id.flex_container);

        // The anonymous subclass routes word audio paths and word text to this class's helpers.
        sentenceLayout = new BaseSentenceLayout(context, null, sentenceModel.getSentence().getSentWords(), flexboxLayout) {
            @Override
            public String genWordAudioPath(Word word) {
                return getWordAudioPath(word);
            }

            @Override
            public void setText(Word word, TextView main, TextView top, TextView bottom) {
                setWordText(word, main, top, bottom);
            }
        };
        int marginEnd = 2;
        // Converts 2 dp to pixels with rounding: density 2.625 gives 2*2.625+0.5 = 5.75, which is
        // cast to 5 px.
        sentenceLayout.setRightMargin((int) (marginEnd * BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density + 0.5f));
        sentenceLayout.disableClick(true);
        sentenceLayout.init();

        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            View view = flexboxLayout.getChildAt(i);
            Word word = (Word) view.getTag();
            // Equal to i; captured for the lambda as the popup's start index.
            final int finalI = flexboxLayout.indexOfChild(view);
            // Words of type 1, and every word in review mode, get no click handler.
            if (word.getWordType() == 1 || ((BaseLessonTestFragment) host).isReviewMode) {
                continue;
            }
            view.setOnClickListener(view1 -> {
                // The popup is built once with the full sentence word list; later clicks reuse it
                // and only change the start index.
                if (popup == null) {
                    popup = new SentenceLearnView(context, ((BaseLessonTestFragment) host).getPopupParent(), host, getSentenceAudioPath(), sentenceModel.getSentence().getSentWords(), maxSize);
                    popup.audioPathProvider = word1 -> getWordAudioPath(word1);
                    popup.textSetter = (word1, main, top, bottom) -> setWordText(word1, main, top, bottom);
                    popup.dismissListener = new LayoutRestoreListener(flexboxLayout);
                }
                // The inline sentence is hidden while the popup shows; the dismiss listener
                // receives this layout.
                flexboxLayout.setVisibility(View.INVISIBLE);
                popup.show(finalI);
            });
        }
    }

    public final void setWordText(Word word, TextView main, TextView top, TextView bottom) {
        SentenceLayoutUtil.INSTANCE.setElemText(word, main, top, bottom, ((BaseLessonTestFragment) host).isReviewMode, true);
    }

    @Override
    public void release() {
        // popup stays null until a word is clicked, hence the check.
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public HashMap<String, String> getDownloadResources() {
        HashMap<String, String> allPairMap = new HashMap<>();
        Sentence sentence = sentenceModel.getSentence();
        // Map keys are local file names and values are their download URLs; the sentence audio is
        // always included.
        String sentId = AudioPathKt.sentenceFileName(sentence.getSentenceId());
        String sentTrans = AudioPathKt.sentenceUrl(sentence.getSentenceId());
        allPairMap.put(sentId, sentTrans);
        // Review mode needs only the sentence audio.
        if (((BaseLessonTestFragment) host).isReviewMode) {
            return allPairMap;
        }

        for (Word word : sentence.getSentWords()) {
            // Type 1 words are skipped, and word ids 1858 and 544 are skipped only when
            // keyLanguage is 5 or 15.
            if (word.getWordType() != 1 && ((Env.getEnv().keyLanguage != 5 && Env.getEnv().keyLanguage != 15) || (word.getWordId() != 1858 && word.getWordId() != 544))) {
                String wordId = AudioPathKt.wordAudioFileName(word.getWordId());
                String wordTrans = AudioPathKt.wordAudioUrl(word.getWordId());
                allPairMap.put(wordId, wordTrans);
            }
        }
        return allPairMap;
    }

    @Override
    public void refresh(ViewGroup viewGroup) {
        // Does nothing before the views are bound or after unbind has cleared them.
        if (mFlexBottom == null || mFlexTop == null) return;

        initSentenceLayout();
        prompt = SentenceLayoutUtil.INSTANCE.getSentencePrompt(sentenceModel.getSentence());
        // Only cards still in mFlexBottom are restyled here.
        for (int i = 0; i < mFlexBottom.getChildCount(); i++) {
            View view = mFlexBottom.getChildAt(i);
            Word word = (Word) view.getTag();
            styleWordCard(view, word);
            mFlexBottom.getChildAt(i).requestLayout();
        }
        // Posted for the same reason as in initViews: the sizes must be measured first.
        mFlexBottom.post(new Runnable() {
            @Override
            public void run() {
                updateTopBackground();
            }
        });
    }

    public final void styleWordCard(View itemView, Word word) {
        CardView cardView = itemView.findViewById(R.id.card_item);
        cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        int cardElevation = 2;
        // 2 dp of elevation, converted to pixels like the margin in initSentenceLayout.
        cardView.setCardElevation((int) (cardElevation * BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density + 0.5f));

        // -2 is wrap_content for both width and height.
        FlexboxLayout.LayoutParams cardLp = new FlexboxLayout.LayoutParams(-2, -2);

        TextView tvTop = itemView.findViewById(R.id.tv_top);
        TextView tvMiddle = itemView.findViewById(R.id.tv_middle);
        TextView tvBottom = itemView.findViewById(R.id.tv_bottom);
        tvBottom.setVisibility(View.GONE);
        tvTop.setVisibility(View.GONE);

        int paddingHor = 10;
        int paddingVer = 6;
        // Horizontal padding of 10 dp and vertical padding of 6 dp, each rounded to pixels.
        itemView.findViewById(R.id.ll_item).setPadding(
                (int) (paddingHor * BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density + 0.5f),
                (int) (paddingVer * BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density + 0.5f),
                (int) (paddingHor * BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density + 0.5f),
                (int) (paddingVer * BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density + 0.5f));

        tvTop.setVisibility(View.GONE);
        tvMiddle.setVisibility(View.VISIBLE);
        // Only the middle text is shown; it holds the translation that checkAnswer joins.
        tvMiddle.setText(word.getTranslations());
        tvBottom.setVisibility(View.GONE);
        itemView.setLayoutParams(cardLp);
    }

    public String getWordAudioPath(Word word) {
        // Word audio is read from the main directory of env, under the same file name that
        // getDownloadResources uses as its key.
        return DirUtilsKt.getMainDir(env) + AudioPathKt.wordAudioFileName(word.getWordId());
    }
}
