/*
 * Runs a fill-in-the-blank sentence exercise. The learner moves shuffled option cards from a
 * bottom row into blank slots in a top row, then the answer is checked in order. The top
 * FlexboxLayout holds an audio icon at child 0 and one slot per stem word, built by
 * WordSentenceLayout. Placed cards are linked to slots through the R.id.tag_view view tag, and
 * every later step depends on that link. The card-to-slot animation, its return animation, the
 * answer check and onRefresh all read those tags. They also read on-screen locations only after
 * chained post() calls, so the layout has settled first.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.util.AudioPathKt;
import app.base.rx.UiUtils;
import android.animation.LayoutTransition;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.base.BaseApplication;
import app.learn.presenter.exam.ExamView;
import app.learn.sentence.ImageViewClickListener;
import app.learn.sentence.WordSentenceLayout;
import app.learn.sentence.BaseWordModel;
import app.module.common.learn.ui.model.WordBackAnimatorListener;
import app.module.common.learn.ui.model.WordMoveAnimatorListener;
import app.ixnevia.SentenceLearnView;
import app.sentence.util.SentenceTextKt; import app.sentence.util.SentenceWordsKt;
import app.lesson.popup.EmptyAnimListener;
import app.util.DirUtilsKt;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.object.learn.Model_Sentence_100;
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
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Two links are stored in R.id.tag_view. A top slot's tag points to the CardView now sitting on
 * it, and that card's tag points back to its home FrameLayout in the bottom row. A slot with no
 * tag_view and the word "_____" counts as an empty blank.
 */
public class AbsSentenceModel10 extends BaseWordModel {

    /**
     * mFlexTop child 0 is the audio icon, so each loop over top slots starts at 1. Slot i matches
     * stemWords.get(i - 1).
     */
    public FlexboxLayout mFlexBottom, mFlexTop;
    public TextView mTvTrans;
    public View mViewLine;
    public RelativeLayout mRootParent;

    public Model_Sentence_100 sentenceModel;

    /**
     * Filled from the full sentence in initViews. checkAnswer removes type-1 words from this list
     * in place, so after the first check it holds only the compared words.
     */
    public List<Word> sentenceWords = new ArrayList<>();
    public List<Word> stemWords;
    public List<Word> optionWords;

    /**
     * Used only inside one bottom-card tap. It is cleared when the tap starts, set to the first
     * empty blank, and cleared again once the move animation starts. The posted callbacks bail out
     * if it has gone null in between.
     */
    public View selectedView = null;
    public BaseSentenceLayout sentenceLayout;
    public int textSize = 18;
    /**
     * Word-popup view, created lazily on the first tap of a stem word and reused for later taps.
     * releasePopup releases it.
     */
    public SentenceLearnView ixneVia;

    /**
     * Tap debounce for bottom cards. clickInterval also serves as the duration of both card
     * animations.
     */
    public long lastClickTime = 0L;
    public long clickInterval = 200L;
    /**
     * Converts 2dp to pixels, rounding to nearest. At density 3.0 that is 2 * 3.0 + 0.5 = 6.5,
     * cast to 6 px.
     */
    public int rightMargin = (int) (2 * BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density + .5f);

    public AbsSentenceModel10(ExamView fragment, long sentId) {
        super(fragment, sentId, R.layout.cn_sentence_model_view_10);
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Builds a word's local audio path: the lesson's main directory plus the word's audio file
     * name. The popup is given this as its tag lookup.
     */
    public final String getWordTag(Word word) {
        return DirUtilsKt.getMainDir(lesson) + AudioPathKt.wordAudioFileName(word.getWordId());
    }

    /**
     * The single place card text is written. It forwards the fragment's review-mode flag and a
     * fixed true to SentenceLayoutUtil, so cards and popup entries render the same way.
     */
    public final void setElemText(Word word, TextView top, TextView middle, TextView bottom) {
        SentenceLayoutUtil.INSTANCE.setElemText(word, top, middle, bottom, ((BaseLessonTestFragment) fragment).isReviewMode, true);
    }

    @Override
    public void loadSentence() throws NoSuchElemException {
        // A missing sentence row fails fast with NoSuchElemException carrying the id, so no view
        // code runs on a null model.
        sentenceModel = Model_Sentence_100.loadFullObject(sentenceId);
        if (sentenceModel == null)
            throw new NoSuchElemException(AbsSentenceModel10.class, (int) sentenceId);
    }

    @Override
    public String getSentenceKey() {
        // Produces "1;<id>;10", for example "1;42;10" for sentence 42.
        return 1 + ";" + sentenceId + ";" + "10";
    }

    @Override
    public void releasePopup() {
        if (ixneVia != null)
            ixneVia.release();
    }

    @Override
    public HashMap<String, String> getWordMap() {
        // Keys are audio file names and values are their URLs. Repeated words share a key and
        // collapse into one entry.
        HashMap<String, String> wordMap = new HashMap<>();
        wordMap.put(AudioPathKt.sentenceFileName(sentenceId), AudioPathKt.sentenceUrl(sentenceId));
        // In review mode only the whole-sentence audio is listed, because stem words get no click
        // handler then.
        if (((BaseLessonTestFragment) fragment).isReviewMode) return wordMap;
        for (Word word : sentenceModel.getSentence().getSentWords()) {
            // Type-1 words get no audio entry. The next condition also leaves out two specific
            // word ids for two keyLanguage values.
            if (word.getWordType() == 1) continue;
            if ((Env.getEnv().keyLanguage == 5 || Env.getEnv().keyLanguage == 15) && (word.getWordId() == 1858 || word.getWordId() == 544))
                continue;
            wordMap.put(AudioPathKt.wordAudioFileName(word.getWordId()), AudioPathKt.wordAudioUrl(word.getWordId()));
        }
        return wordMap;
    }

    @Override
    public void initViews() {
        // Clears first so that calling initViews again does not append a second copy of the
        // sentence.
        sentenceWords.clear();
        sentenceWords.addAll(sentenceModel.getSentence().getSentWords());

        stemWords = new ArrayList<>();
        stemWords.addAll(sentenceModel.getStemList());

        optionWords = new ArrayList<>();
        // Shuffles the model's own option list in place, then copies it, so every initViews shows
        // the options in a fresh order.
        Collections.shuffle(sentenceModel.getOptionList());
        optionWords.addAll(sentenceModel.getOptionList());

        ((BaseLessonTestFragment) fragment).setSkipVisibility(0);

        setTranslation();

        mFlexTop.removeAllViews();
        mFlexBottom.removeAllViews();

        // WordSentenceLayout fills mFlexTop with one slot per stem word. Clicks from the layout
        // itself are turned off because this class attaches its own handlers below.
        sentenceLayout = new WordSentenceLayout(this, context, null, stemWords, mFlexTop);
        sentenceLayout.setRightMargin(rightMargin);
        sentenceLayout.disableClick(true);
        sentenceLayout.init();

        final ImageView audioView = (ImageView) LayoutInflater.from(context)
                .inflate(R.layout.include_iv_audio, mFlexTop, false);
        // Inserting the icon at index 0 shifts every stem slot up by one. That is where the
        // recurring "- 1" and "offset = 1" arithmetic comes from.
        mFlexTop.addView(audioView, 0);
        // Audio playback is wired only for audio lessons outside review mode. Otherwise the icon
        // is removed from the layout with GONE.
        if (lesson.isAudioModel && !((BaseLessonTestFragment) fragment).isReviewMode) {
            audioView.setOnClickListener(view -> ((BaseLessonTestFragment) fragment).playAudio(getAudioPath(), audioView));
            mRootParent.setOnClickListener(new ImageViewClickListener(audioView));
        } else {
            audioView.setVisibility(View.GONE);
        }

        // idx is taken from the slot's position, so a tap on child 3 shows popup entry 2. Blank
        // slots get this listener too, but setupTopWordCards, which runs next, replaces it on
        // every "_____" slot.
        for (int i = 1; i < mFlexTop.getChildCount(); i++) {
            View view = mFlexTop.getChildAt(i);
            Word word = (Word) view.getTag();
            final int idx = mFlexTop.indexOfChild(view) - 1;
            if (word != null && word.getWordType() != 1) {
                if (!((BaseLessonTestFragment) fragment).isReviewMode)
                    view.setOnClickListener(v -> {
                        if (ixneVia == null) {
                            ixneVia = new SentenceLearnView(context, ((BaseLessonTestFragment) fragment).getAnchorView(), fragment, getAudioPath(), stemWords, textSize);
                            ixneVia.onGetWordTagListener = this::getWordTag;
                            ixneVia.onSetElemTextListener = this::setElemText;
                            ixneVia.onDismissListener = () -> mFlexTop.setVisibility(View.VISIBLE);
                        }
                        // The top row is hidden while the popup covers it. The dismiss listener
                        // set above makes it visible again.
                        mFlexTop.setVisibility(View.INVISIBLE);
                        ixneVia.show(idx);
                    });
            }
        }
        setupTopWordCards();

        for (final Word word : optionWords) {
            // Each option lives in a FrameLayout container holding a CardView. The card is what
            // moves, while the container keeps the card's home position in the bottom row.
            final FrameLayout flContainer = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.item_word_card_framlayout, mFlexBottom, false);
            flContainer.setBackgroundResource(R.drawable.item_leave);
            CardView cardView = flContainer.findViewById(R.id.card_item);
            cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            cardView.setCardElevation((int) (2 * BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density + .5f));
            flContainer.setTag(word);
            cardView.setTag(word);
            setupBottomCard(flContainer, word);
            mFlexBottom.addView(flContainer);
            // Debounce. Any tap within clickInterval of the previous one is ignored, and it still
            // moves lastClickTime forward. With taps at 0, 150 and 300 ms, both later taps are
            // dropped because each is only 150 ms after the one before.
            flContainer.setOnClickListener(view -> {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime <= clickInterval) {
                    lastClickTime = currentTime;
                    return;
                }
                lastClickTime = currentTime;
                selectedView = null;
                int[] location2 = new int[2];
                int[] location3 = new int[2];
                // Looks for the first empty blank, scanning left to right. Blanks are therefore
                // filled in order, whichever card is tapped.
                for (int i1 = 1; i1 < mFlexTop.getChildCount(); i1++) {
                    View v = mFlexTop.getChildAt(i1);
                    Word word2 = ((Word) v.getTag());
                    if (word2 != null && v.getTag(R.id.tag_view) == null
                            && word2.getWord().equals("_____")) {
                        selectedView = v;
                        break;
                    }
                }

                // With every blank already filled the tap does nothing, and it leaves clickability
                // untouched.
                if (selectedView == null) return;

                // Turns off taps on every bottom card and top slot, so no second move or return
                // starts while this card is moving.
                setWordsClickable(false);

                // Languages listed here take the card text unchanged. For any other keyLanguage
                // the card's first letter is upper-cased when it starts a sentence, which the
                // branches below work out.
                boolean isWithSpace = LingoSkillApplication.getEnv().keyLanguage == 0 ||
                        Env.getEnv().keyLanguage == 1 ||
                        Env.getEnv().keyLanguage == 2 ||
                        Env.getEnv().keyLanguage == 13 ||
                        Env.getEnv().keyLanguage == 12 ||
                        Env.getEnv().keyLanguage == 19 ||
                        Env.getEnv().keyLanguage == 20;
                if (!isWithSpace) {
                    // Any failure here, such as substring on an empty card text, is caught and
                    // printed. The card then keeps its original text and the move still goes
                    // ahead.
                    try {
                        // index of the first word slot in mFlexTop
                        int offset = 1;
                        // The blank is the first word slot (child 1), and the stem's last word
                        // passes isEndPunch. That makes the card the first word of a sentence, so
                        // it is capitalized.
                        if (mFlexTop.indexOfChild(selectedView) == offset && BaseSentenceLayout.isEndPunch(stemWords.get(stemWords.size() - 1).getWord())) {
                            //是第一项 单词
                            TextView tvMiddle = view.findViewById(R.id.tv_middle);
                            String s = tvMiddle.getText().toString();
                            String s1;
                            // keyLanguage 7 upper-cases with a Locale built from the tag "vt".
                            // Every other language uses the default locale.
                            if (lesson.keyLanguage == 7) {
                                s1 = s.substring(0, 1).toUpperCase(new Locale("vt")) + s.substring(1);
                            } else {
                                s1 = s.substring(0, 1).toUpperCase() + s.substring(1);
                            }
                            tvMiddle.setText(s1);
                        } else if (mFlexTop.indexOfChild(selectedView) == offset + 1 && stemWords.get(0).getWordType() == 1 && !stemWords.get(0).getWord().equals("_____")
                                && BaseSentenceLayout.isEndPunch(stemWords.get(stemWords.size() - 1).getWord())) {
                            //是第一项 单词
                            TextView tvMiddle = view.findViewById(R.id.tv_middle);
                            String s = tvMiddle.getText().toString();
                            String s1;
                            if (lesson.keyLanguage == 7) {
                                s1 = s.substring(0, 1).toUpperCase(new Locale("vt")) + s.substring(1);
                            } else {
                                s1 = s.substring(0, 1).toUpperCase() + s.substring(1);
                            }
                            tvMiddle.setText(s1);
                        } else if (mFlexTop.indexOfChild(selectedView) > offset) {
                            //不是第一项
                            Word word1 = stemWords.get(mFlexTop.indexOfChild(selectedView) - offset - 1);
                            boolean isWithSpace1 = LingoSkillApplication.getEnv().keyLanguage == 0 ||
                                    Env.getEnv().keyLanguage == 1 ||
                                    Env.getEnv().keyLanguage == 2 ||
                                    Env.getEnv().keyLanguage == 13 ||
                                    Env.getEnv().keyLanguage == 12 ||
                                    Env.getEnv().keyLanguage == 19 ||
                                    Env.getEnv().keyLanguage == 20;
                            // The preceding word passes isEndPunch and the stem also ends with
                            // one, so the blank starts a new sentence and the card is capitalized.
                            if (BaseSentenceLayout.isEndPunch(word1.getWord()) && !isWithSpace1 && BaseSentenceLayout.isEndPunch(stemWords.get(stemWords.size() - 1).getWord())) {
                                //是最前面一项标点
                                TextView tvMiddle = view.findViewById(R.id.tv_middle);
                                String s = tvMiddle.getText().toString();
                                String s1;
                                if (lesson.keyLanguage == 7) {
                                    s1 = s.substring(0, 1).toUpperCase(new Locale("vt")) + s.substring(1);
                                } else {
                                    s1 = s.substring(0, 1).toUpperCase() + s.substring(1);
                                }
                                tvMiddle.setText(s1);
                            } else if (mFlexTop.indexOfChild(selectedView) > offset + 1 && word1.getWordType() == 1 &&
                                    !word1.getWord().equals("_____")) {
                                // The preceding slot is a type-1, non-blank word, so the check
                                // moves one word further back. For a blank at child 5 that is
                                // stemWords[5 - 1 - 2] = stemWords[2].
                                int i = mFlexTop.indexOfChild(selectedView) - offset - 2;
                                Word word2 = stemWords.get(i);
                                if (BaseSentenceLayout.isEndPunch(word2.getWord()) && !isWithSpace1 &&
                                        BaseSentenceLayout.isEndPunch(stemWords.get(stemWords.size() - 1).getWord())) {
                                    //并且最前面一项是标点
                                    TextView tvMiddle = view.findViewById(R.id.tv_middle);
                                    String s = tvMiddle.getText().toString();
                                    String s1;
                                    if (lesson.keyLanguage == 7) {
                                        s1 = s.substring(0, 1).toUpperCase(new Locale("vt")) + s.substring(1);
                                    } else {
                                        s1 = s.substring(0, 1).toUpperCase() + s.substring(1);
                                    }
                                    tvMiddle.setText(s1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The nested posts make each step wait for the previous layout pass. First the
                // card's measured width is known, then the blank is resized to it, then mFlexTop
                // has reflowed. Only after that are screen locations read, so both centres are
                // final.
                flContainer.post(() -> {
                    ViewGroup.LayoutParams layoutParams = selectedView.getLayoutParams();
                    layoutParams.width = flContainer.getWidth();
                    selectedView.setLayoutParams(layoutParams);
                    selectedView.requestLayout();
                    selectedView.post(() -> {
                        if (selectedView == null) return;
                        // hostView is checked before every deferred step because the exercise view
                        // can be torn down between posts. The checks are repeated after
                        // animateWordsToTop for the same reason.
                        if (hostView == null) return;
                        mFlexTop.post(() -> {
                            if (selectedView == null) return;
                            if (hostView == null) return;
                            // Runs while selectedView is still set, so the card being placed is
                            // skipped there. Cards already placed are nudged onto their slots,
                            // which may have moved when the blank widened.
                            animateWordsToTop();
                            selectedView.getLocationOnScreen(location2);
                            flContainer.getLocationOnScreen(location3);
                            CardView card = flContainer.findViewById(R.id.card_item);
                            if (hostView == null) return;
                            if (selectedView == null) return;
                            // Records the slot-to-card and card-to-container links that
                            // checkAnswer, onRefresh, updateViewLine and the return tap depend on.
                            // The links are set before the animation starts, so a check during the
                            // animation already sees the card as placed.
                            selectedView.setTag(R.id.tag_view, card);
                            card.setTag(R.id.tag_view, flContainer);
                            // Moves the card's centre onto the slot's centre. With the blank
                            // centred at x = 300 and the container centred at x = 120, the card
                            // shifts by +180. Widths are halved with integer division.
                            float translationX = location2[0] + selectedView.getWidth() / 2 - (location3[0] + flContainer.getWidth() / 2);
                            float translationY = (location2[1] + selectedView.getHeight() / 2 - (location3[1] + flContainer.getHeight() / 2));
                            ViewPropertyAnimatorCompat viewPropertyAnimator = ViewCompat.animate(card);
                            viewPropertyAnimator.translationXBy(translationX);
                            viewPropertyAnimator.translationYBy(translationY);
                            viewPropertyAnimator.setDuration(clickInterval);
                            viewPropertyAnimator.setListener(new WordMoveAnimatorListener(this, selectedView));
                            viewPropertyAnimator.setInterpolator(new DecelerateInterpolator());
                            viewPropertyAnimator.start();
                            selectedView = null;
                            // The home container is disabled while its card sits in a slot, so the
                            // same option cannot be placed twice.
                            flContainer.setEnabled(false);
                        });
                    });
                });
            });
        }

        // All three LayoutTransition animators are null, so slots and cards snap to their new
        // bounds. Locations read after a post then match the final layout rather than a transition
        // in progress.
        disableLayoutTransition(mFlexTop);
        disableLayoutTransition(mFlexBottom);

        // Scaling runs last so it covers every view added above, the option cards included.
        TextSizeScaler.INSTANCE.scaleTextInView(hostView);
    }

    public final List<Word> getSentWords2() {
        // Splits the sentence with romanization into the word list used to build the highlighted
        // correct answer in checkAnswer.
        return SentenceTextKt.splitWordsWithRomanization(sentenceModel.getSentence());
    }

    /**
     * Moves each placed card by the gap between its slot and itself, measured on screen, so it
     * lands exactly on the slot after a reflow. The slot in selectedView, if any, is skipped. The
     * move uses a fixed 200 ms rather than clickInterval.
     */
    public final void animateWordsToTop() {
        for (int i = 1; i < mFlexTop.getChildCount(); i++) {
            View v = mFlexTop.getChildAt(i);
            View top = (View) v.getTag(R.id.tag_view);
            if (top != null) {
                int[] child = new int[2];
                int[] top_loc = new int[2];
                v.getLocationOnScreen(child);
                top.getLocationOnScreen(top_loc);
                if (selectedView == null || !v.equals(selectedView)) {
                    float translationX2 = child[0] - top_loc[0];
                    float translationY2 = child[1] - top_loc[1];
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(top);
                    animator.translationXBy(translationX2);
                    animator.translationYBy(translationY2);
                    animator.setDuration(200L);
                    animator.setListener(new EmptyAnimListener());
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();
                }
            }
        }
    }

    /**
     * Runs after every rebuild of the top row. It restores each blank to an empty 36dp underlined
     * slot and attaches the tap that sends a placed card home. Filled slots lose their width here
     * too, and onRefresh sets it back afterwards.
     */
    public final void setupTopWordCards() {
        for (int i = 1; i < mFlexTop.getChildCount(); i++) {
            final FrameLayout elemLayout = (FrameLayout) mFlexTop.getChildAt(i);
            View item = elemLayout.findViewById(R.id.ll_item);
            TextView tvMiddle = item.findViewById(R.id.tv_middle);
            Word word = (Word) elemLayout.getTag();
            if (word != null) {
                if (word.getWord().equals("_____")) {
                    item.setBackgroundResource(R.drawable.flexbox_grey_under_line);
                    tvMiddle.setText("");

                    ViewGroup.LayoutParams lp = elemLayout.getLayoutParams();
                    // 36dp in pixels. At density 2.0 that is 36 * 2.0 + 0.5 = 72.5, cast to 72 px.
                    lp.width = (int) (36 * BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density + .5f);
                    elemLayout.setLayoutParams(lp);
                    // The return tap. It does nothing while the blank is empty, because no card is
                    // linked then.
                    elemLayout.setOnClickListener(view -> {
                        FrameLayout container = elemLayout;
                        final View source = container;
                        final View top = (View) elemLayout.getTag(R.id.tag_view);
                        if (top == null) return;
                        setWordsClickable(false);
                        // Unlinks the slot right away. A check, or another card tap, then sees
                        // this blank as empty even while the card is still on its way back.
                        elemLayout.setTag(R.id.tag_view, null);
                        if (fragment == null) return;
                        boolean isAddChoice = lesson.isAudioModel &&
                                ((BaseLessonTestFragment) fragment).isReviewMode;
                        try {
                            // The card may have been capitalized when placed. When its text no
                            // longer matches its word, the original rendering is written back.
                            Word word1 = (Word) top.getTag();
                            TextView tvTop = top.findViewById(R.id.tv_middle);
                            if (!word1.getWord().equals(tvTop.getText().toString())) {
                                setElemText(word1, top.findViewById(R.id.tv_top), tvTop, top.findViewById(R.id.tv_bottom));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        top.clearAnimation();
                        // Raising the card above its siblings keeps it drawn on top while it
                        // crosses other views on the way home.
                        top.bringToFront();
                        final View container2 = (View) top.getTag(R.id.tag_view);
                        final CardView card2 = container2.findViewById(R.id.card_item);
                        card2.setVisibility(View.VISIBLE);
                        // The return distance is the home container's location minus the card's
                        // current location. This cancels the translation the move animation added.
                        container2.post(() -> {
                            if (hostView == null) return;
                            int[] loc1 = new int[2];
                            int[] loc2 = new int[2];
                            top.getLocationOnScreen(loc1);
                            container2.getLocationOnScreen(loc2);
                            float x = loc2[0] - loc1[0];
                            float y = loc2[1] - loc1[1];
                            ViewPropertyAnimatorCompat animator = ViewCompat.animate(top);
                            animator.translationXBy(x);
                            animator.translationYBy(y);
                            animator.setDuration(clickInterval);
                            animator.setListener(new WordBackAnimatorListener(this, top, card2, container2, source));
                            animator.setInterpolator(new DecelerateInterpolator());
                            animator.start();
                        });
                    });
                }
                // Both values come to 0 px for any density, so slots get no horizontal padding.
                // Only the vertical padding comes from the word_card_padding_ver dimension.
                int wv = (int) (0 * BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density + .5f);
                int hv = (int) (0 * BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density + .5f);
                item.setPadding(
                        wv,
                        UiUtils.INSTANCE.getDimenPixels(R.dimen.word_card_padding_ver),
                        hv,
                        UiUtils.INSTANCE.getDimenPixels(R.dimen.word_card_padding_ver)
                );
                elemLayout.requestLayout();
            }
        }
    }

    public final void setTranslation() {
        // Also sets sentencePrompt from the same sentence. onRefresh calls this again so both
        // follow the current display settings.
        mTvTrans.setText(sentenceModel.getSentence().getTranslations());
        sentencePrompt = SentenceLayoutUtil.INSTANCE.getSentencePrompt(sentenceModel.getSentence());
    }


    @Override
    public String getAudioPath() {
        // Builds the sentence audio path from the lesson's main directory, in the same way
        // getWordTag builds word paths.
        return DirUtilsKt.getMainDir(lesson) + AudioPathKt.sentenceFileName(sentenceModel.getSentenceId());
    }


    /**
     * The bottom row is indexed from 0 because it has no icon. The top row starts at 1 and leaves
     * the audio icon alone.
     */
    public final void setWordsClickable(boolean isClick) {
        for (int i = 0; i < mFlexBottom.getChildCount(); i++) {
            mFlexBottom.getChildAt(i).setClickable(isClick);
        }
        for (int i = 1; i < mFlexTop.getChildCount(); i++) {
            mFlexTop.getChildAt(i).setClickable(isClick);
        }
    }

    public final void setupBottomCard(View view, Word word) {
        // Bottom cards use wrap-content params with a 15dp right margin. Only the middle text line
        // is kept visible.
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(-2, -2);
        lp.rightMargin = (int) (15 * BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density + .5f);
        TextView tvTop = view.findViewById(R.id.tv_top);
        TextView tvMiddle = view.findViewById(R.id.tv_middle);
        TextView tvBottom = view.findViewById(R.id.tv_bottom);
        tvBottom.setVisibility(View.GONE);
        tvTop.setVisibility(View.GONE);

        view.findViewById(R.id.ll_item).setPadding(
                (int) context.getResources().getDimension(R.dimen.word_card_padding_hor),
                (int) context.getResources().getDimension(R.dimen.word_card_padding_ver),
                (int) context.getResources().getDimension(R.dimen.word_card_padding_hor),
                (int) context.getResources().getDimension(R.dimen.word_card_padding_ver)
        );
        setElemText(word, tvTop, tvMiddle, tvBottom);
        view.setLayoutParams(lp);
    }

    /**
     * Reads the top row in order. A filled slot counts as its card's word, and an unfilled slot
     * counts as its own word plus any word held in R.id.tag_punch. Type-1 words are dropped from
     * both lists, then the lists are compared position by position.
     */
    @Override
    public boolean checkAnswer() {
        if (mFlexTop == null) return false;
        List<Word> selectedWords = new ArrayList<>();
        for (int i = 1; i < mFlexTop.getChildCount(); i++) {
            View child = mFlexTop.getChildAt(i);
            View v = ((View) child.getTag(R.id.tag_view));
            if (v != null) {
                Word word = (Word) v.getTag();
                if (word != null) selectedWords.add(word);
            } else {
                selectedWords.add((Word) child.getTag());
                if (child.getTag(R.id.tag_punch) != null)
                    selectedWords.add((Word) child.getTag(R.id.tag_punch));
            }
        }

        Iterator<Word> iterator = sentenceWords.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getWordType() == 1) {
                iterator.remove();
            }
        }

        Iterator<Word> iterator1 = selectedWords.iterator();
        while (iterator1.hasNext()) {
            if (iterator1.next().getWordType() == 1) {
                iterator1.remove();
            }
        }

        // A different length after the filter means failure, but no highlighted answer is built in
        // that case.
        if (selectedWords.size() != sentenceWords.size())
            return false;
        for (int i = 0; i < selectedWords.size(); i++) {
            Word wSelected = selectedWords.get(i);
            Word wAnswer = sentenceWords.get(i);
            // A position fails only when both the word id and the text differ. A card with another
            // id but the same text, such as two "cat" words, is accepted.
            if (wSelected.getWordId() != wAnswer.getWordId() && !wSelected.getWord().equals(wAnswer.getWord())) {
                // The user's words are gathered again, this time without tag_punch extras, to line
                // up with the non-type-1 words of the romanized sentence.
                final List<Word> userAnswerWords = new ArrayList<>();
                for (int j = 1; j < mFlexTop.getChildCount(); j++) {
                    View child = mFlexTop.getChildAt(j);
                    View v = ((View) child.getTag(R.id.tag_view));
                    if (v != null) {
                        Word word = (Word) v.getTag();
                        if (word != null && word.getWordType() != 1)
                            userAnswerWords.add(word);
                    } else {
                        Word word = (Word) child.getTag();
                        if (word != null && word.getWordType() != 1)
                            userAnswerWords.add(word);
                    }
                }

                // Builds the correct sentence as spans. Type-1 words keep the normal answer colour
                // and do not advance the user index. The first user word that differs, ignoring
                // case, by both display text and id is coloured as wrong, and so is every sentence
                // word left over once the user's words run out. The finished text is stored in
                // answerRectListener for the fragment to show later.
                final List<Integer> highLgtIndex = new ArrayList<>();
                SpannableStringBuilder sbAnswer = new SpannableStringBuilder();
                int index = 0;
                for (int j = 0; j < getSentWords2().size(); j++) {
                    Word word = getSentWords2().get(j);
                    String wd = word.getWord();
                    SpannableString spannableSrc = new SpannableString(wd);
                    // For keyLanguage 21 and 22, the combining acute accent U+0301 is stripped
                    // from the displayed answer word only. The comparison below still uses the
                    // unstripped text.
                    if (Env.getEnv().keyLanguage == 21 || Env.getEnv().keyLanguage == 22) {
                        String wdWithoutLettering = word.getWord().replace("\u0301", "");
                        spannableSrc = new SpannableString(wdWithoutLettering);
                    }

                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_answer_btm));

                    if (word.getWordType() != 1) {
                        if (index < userAnswerWords.size()) {
                            Word userWord = userAnswerWords.get(index);
                            if (!(word.getWord().toLowerCase().equals(SentenceWordsKt.getDisplayWord(userWord).toLowerCase()) || word.getWordId() == userWord.getWordId())) {
                                //answer key word
                                highLgtIndex.add(j);
                                foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_wrong_high_light));
                            }
                        } else {
                            foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_wrong_high_light));
                        }
                        index++;
                    }
                    spannableSrc.setSpan(foregroundColorSpan, 0, spannableSrc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sbAnswer.append(spannableSrc);
                }
                ((BaseLessonTestFragment) fragment).answerRectListener = rvHv -> ((TextView) ((BaseLessonTestFragment) fragment).getAnswerView().findViewById(R.id.txt_answer_txt_2)).setText(sbAnswer);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRefresh(ViewGroup parent) {
        // Returns early if initViews has not run yet. Otherwise it restyles every card in place,
        // keeps the current placements and re-aligns the placed cards to their slots.
        if (mFlexBottom == null) return;
        if (mFlexTop == null) return;
        setTranslation();
        for (int i = 0; i < mFlexBottom.getChildCount(); i++) {
            setupBottomCard(mFlexBottom.getChildAt(i), ((Word) (mFlexBottom.getChildAt(i).getTag())));
            mFlexBottom.getChildAt(i).requestLayout();
        }
        mFlexBottom.requestLayout();
        mFlexBottom.post(() -> {
            if (hostView == null) return;
            // Deferred until the bottom row has relaid out. setupTopWordCards then resets every
            // blank to 36dp, which the loop below corrects for slots that hold a card.
            sentenceLayout.refresh();
            setupTopWordCards();

            mFlexTop.post(() -> {
                if (hostView == null) return;
                for (int i = 1; i < mFlexTop.getChildCount(); i++) {
                    View v = mFlexTop.getChildAt(i);
                    if (v.getTag(R.id.tag_view) != null) {
                        // Here container is the placed CardView linked from the slot, not a
                        // bottom-row FrameLayout. It gets fresh wrap-content params and text, and
                        // its slot is widened to the new card width once measured.
                        final View container = (View) v.getTag(R.id.tag_view);
                        Word word = (Word) container.getTag();
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
                        TextView tvTop = container.findViewById(R.id.tv_top);
                        TextView tvMiddle = container.findViewById(R.id.tv_middle);
                        TextView tvBottom = container.findViewById(R.id.tv_bottom);
                        tvBottom.setVisibility(View.GONE);
                        tvTop.setVisibility(View.GONE);

                        container.findViewById(R.id.ll_item).setPadding(
                                (int) context.getResources().getDimension(R.dimen.word_card_padding_hor),
                                (int) context.getResources().getDimension(R.dimen.word_card_padding_ver),
                                (int) context.getResources().getDimension(R.dimen.word_card_padding_hor),
                                (int) context.getResources().getDimension(R.dimen.word_card_padding_ver)
                        );
                        setElemText(word, tvTop, tvMiddle, tvBottom);
                        container.setLayoutParams(lp);
                        final View finalContainer = container;
                        final View finalV = v;
                        container.post(() -> {
                            if (hostView == null) return;
                            ViewGroup.LayoutParams layoutParams = finalV.getLayoutParams();
                            layoutParams.width = finalContainer.getWidth();
                            finalV.setLayoutParams(layoutParams);
                            finalV.requestLayout();
                            finalV.post(() -> {
                                if (hostView == null) return;
                                // Runs after the slot's new width has been laid out, so the placed
                                // cards move to the final slot positions.
                                animateWordsToTop();
                            });
                        });
                    }
                }
            });
        });
    }

    /**
     * Takes the exercise instance explicitly. It checks whether any blank is still empty, and
     * whether the bottom row still has any container that is not GONE.
     */
    public static void updateViewLine(AbsSentenceModel10 absSentenceModel20) {
        boolean isUsed = true;
        for (int i = 1; i < absSentenceModel20.mFlexTop.getChildCount(); i++) {
            View v = absSentenceModel20.mFlexTop.getChildAt(i);
            Word word = (Word) v.getTag();
            // A slot counts as open only when it has no linked card and its word is "_____". A
            // single open blank makes isUsed false.
            if (v.getTag(R.id.tag_view) == null && word.getWord().equals("_____")) {
                isUsed = false;
            }
        }

        boolean hideBar = true;
        for (int i = 0; i < absSentenceModel20.mFlexBottom.getChildCount(); i++) {
            if (absSentenceModel20.mFlexBottom.getChildAt(i).getVisibility() != View.GONE) {
                hideBar = false;
                break;
            }
        }

        // The divider under the top row is made invisible, keeping its space, once every bottom
        // container is GONE.
        if (hideBar) {
            absSentenceModel20.mViewLine.setVisibility(View.INVISIBLE);
        } else {
            absSentenceModel20.mViewLine.setVisibility(View.VISIBLE);
        }

        // When every blank is filled, the skip control gets 4 and the cards still at home turn to
        // the divider colour. Otherwise it gets 0 and they use the normal black text colours.
        if (isUsed) {
            ((BaseLessonTestFragment) absSentenceModel20.fragment).setSkipVisibility(4);
            for (int i = 0; i < absSentenceModel20.mFlexBottom.getChildCount(); i++) {
                View view = absSentenceModel20.mFlexBottom.getChildAt(i);
                CardView card = view.findViewById(R.id.card_item);
                // translationY of 0 marks a card that is at home. A placed card has a non-zero
                // vertical offset and keeps its colours.
                if (card.getTranslationY() == 0) {
                    int colorTop = absSentenceModel20.context.getResources().getColor(R.color.divider_line_color);
                    int colorMid = absSentenceModel20.context.getResources().getColor(R.color.divider_line_color);
                    absSentenceModel20.setCardTextColors(view, colorTop, colorMid);
                }
            }
        } else {
            ((BaseLessonTestFragment) absSentenceModel20.fragment).setSkipVisibility(0);
            for (int i = 0; i < absSentenceModel20.mFlexBottom.getChildCount(); i++) {
                View view = absSentenceModel20.mFlexBottom.getChildAt(i);
                CardView card = view.findViewById(R.id.card_item);
                if (card.getTranslationY() == 0) {
                    int colorTop = absSentenceModel20.context.getResources().getColor(R.color.second_black);
                    int colorMid = absSentenceModel20.context.getResources().getColor(R.color.primary_black);
                    absSentenceModel20.setCardTextColors(view, colorTop, colorMid);
                }
            }
        }
    }

    /**
     * The top and bottom text lines share colorTop, and the middle line gets colorMid.
     */
    public final void setCardTextColors(View root, int colorTop, int colorMid) {
        TextView tvTop = root.findViewById(R.id.tv_top);
        TextView tvMid = root.findViewById(R.id.tv_middle);
        TextView tvBtm = root.findViewById(R.id.tv_bottom);

        tvTop.setTextColor(colorTop);
        tvMid.setTextColor(colorMid);
        tvBtm.setTextColor(colorTop);
    }

    /**
     * Replaces the layout's transition with one whose appear, disappear and change animators are
     * all null, so child changes apply at once.
     */
    public final void disableLayoutTransition(FlexboxLayout layout) {
        LayoutTransition lt = new LayoutTransition();
        lt.setAnimator(LayoutTransition.APPEARING, null);
        lt.setAnimator(LayoutTransition.DISAPPEARING, null);
        lt.setAnimator(LayoutTransition.CHANGING, null);
        layout.setLayoutTransition(lt);
    }
}
