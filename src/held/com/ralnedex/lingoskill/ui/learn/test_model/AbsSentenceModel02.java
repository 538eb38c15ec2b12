/*
 * Runs one sentence exercise. The answer words are shown as tiles in a flex container, and tapping
 * a tile marks it while an underline view grows beneath that tile. loadData must run before
 * initViews, which builds the tiles and wires their clicks. refresh calls initViews the first time
 * and afterwards only re-places the underline. isAnswerCorrect reads each tile's Word tag in
 * display order, drops the marked tile, and compares the remaining words by id with the sentence.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.base.BaseApplication;
import app.base.activity.BaseActivity;
import app.learn.presenter.exam.ExamView;
import app.learn.sentence.WordSentenceLayout;
import app.common.core.ui.learn.testmodel.AbsSentenceModel02TipsListener;
import app.learn.sentence.BaseWordModel;
import app.common.core.ui.learn.testmodel.TimerViewConsumer;
import app.util.DirUtilsKt;
import app.util.AudioPathKt;
import app.lesson.popup.EmptyAnimListener;
import com.trello.rxlifecycle3.LifecycleTransformer;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.object.learn.Model_Sentence_020;
import com.ralnedex.lingoskill.object.Sentence;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.sentence_util.BaseSentenceLayout;
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import app.util.TextSizeScaler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public class AbsSentenceModel02 extends BaseWordModel {

    public FlexboxLayout  mFlexContainer;
    public TextView       mTvTrans;
    public ImageView      mViewLine;
    public FrameLayout    mFrameTips;

    /**
     * The tapped tile and its child index in mFlexContainer. isAnswerCorrect leaves out the word
     * at selectedIndex, and refresh moves the underline back onto selectedItem.
     */
    public FrameLayout selectedItem;
    public int selectedIndex;
    /**
     * Kept so that a new tap can cancel the grow animation still running from the previous tap.
     */
    public ViewPropertyAnimatorCompat lineAnimator;
    /**
     * Set to true when the tips slide starts, so further taps do not start it again; initViews
     * resets it to false.
     */
    public boolean animating;

    public Model_Sentence_020 model;

    /**
     * initViews fills both lists with single-space entries removed. answerWords feeds the tiles,
     * and sentenceWords gives the order the answer is checked against.
     */
    public List<Word> answerWords = new ArrayList<>();
    public List<Word> sentenceWords = new ArrayList<>();
    public Sentence sentence;

    public BaseSentenceLayout sentenceLayout;

    public AbsSentenceModel02(ExamView view, long id) {
        super(view, id, R.layout.cn_sentence_model_view_2);
    }

    @Override
    public boolean isAnswerCorrect() {
        // With the views unbound there are no tiles to grade.
        if (mFlexContainer == null) {
            return false;
        }
        // Every word except the selected one must match the sentence in order
        List<Word> userAnsWords = new ArrayList<>();
        for (int i = 0; i < mFlexContainer.getChildCount(); i++) {
            Word w = (Word) mFlexContainer.getChildAt(i).getTag();
            // A selectedIndex of -1 collects no words, so the check then fails unless the sentence
            // has no words. For example, tiles A, X, B, C with X at index 1 selected give A, B, C,
            // which passes for the sentence A B C.
            if (selectedIndex != -1 && i != selectedIndex) {
                userAnsWords.add(w);
            }
        }
        if (sentenceWords.size() != userAnsWords.size()) {
            return false;
        }
        for (int i = 0; i < sentenceWords.size(); i++) {
            if (sentenceWords.get(i).getWordId() != userAnsWords.get(i).getWordId()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getAudioPath() {
        return DirUtilsKt.getMainDir(language)
                + AudioPathKt.sentenceFileName(model.getSentenceId());
    }

    @Override
    public void loadData() throws NoSuchElemException {
        // Must run before initViews, which reads model without a null check. The long id is
        // narrowed to int only for the exception.
        model = Model_Sentence_020.loadFullObject(id);
        if (model == null) {
            throw new NoSuchElemException(AbsSentenceModel02.class, (int) id);
        }
    }

    @Override
    public String getRecordKey() {
        // Joins the fixed parts and the id with semicolons, so id 57 gives "1;57;2".
        return 1 + ";" + id + ";" + 2;
    }

    @Override
    public int getModelType() {
        return 1;
    }

    @Override
    public HashMap<String, String> getResourceMap() {
        HashMap<String, String> map = new HashMap<>();
        // Keys the sentence audio file name to its download URL, both built from this model's id.
        map.put(AudioPathKt.sentenceFileName(id), AudioPathKt.sentenceUrl(id));
        return map;
    }

    @Override
    public void initViews() {
        sentence = model.getSentence();

        answerWords.clear();
        List<Word> list = new ArrayList<>();
        list.addAll(model.getAnswerList());
        // Entries whose text is exactly one space are dropped from a copy, so spacing neither
        // becomes a tile nor counts in the answer comparison.
        for (Iterator<Word> iterator = list.iterator(); iterator.hasNext(); ) {
            Word word = iterator.next();
            if (word.getWord().equals(" ")) {
                iterator.remove();
            }
        }
        answerWords.addAll(list);
        sentenceWords.clear();
        list = new ArrayList<>();
        list.addAll(model.getSentence().getSentWords());
        for (Iterator<Word> iterator = list.iterator(); iterator.hasNext(); ) {
            Word word = iterator.next();
            if (word.getWord().equals(" ")) {
                iterator.remove();
            }
        }
        sentenceWords.addAll(list);

        ((BaseLessonTestFragment) view).setSkipVisibility(View.VISIBLE);

        animating = false;
        // Builds the tiles inside mFlexContainer. The loop below casts each child to a FrameLayout
        // and reads its Word from the tag, so it depends on that structure.
        sentenceLayout = new WordSentenceLayout(this, context, null, answerWords, mFlexContainer);
        sentenceLayout.init();

        for (int i = 0; i < mFlexContainer.getChildCount(); i++) {
            int position = i;
            FrameLayout frameLayout = (FrameLayout) mFlexContainer.getChildAt(i);
            CardView cardView = (CardView) frameLayout.findViewById(R.id.card_item);
            LinearLayout linearLayout = (LinearLayout) frameLayout.findViewById(R.id.ll_item);
            Word word = (Word) frameLayout.getTag();
            // Only words whose type is not 1 get the underlined background and a click handler.
            // Type-1 tiles get neither.
            if (word.getWordType() != 1) {
                linearLayout.setBackgroundResource(R.drawable.flexbox_grey_under_light_line);
                frameLayout.setOnClickListener(v -> {
                    // The first tap while the tips panel is visible slides the panel down by its
                    // own height, reversing the upward slide started at the end of initViews.
                    if (mFrameTips.getVisibility() == View.VISIBLE && !animating) {
                        animating = true;
                        ViewPropertyAnimatorCompat ww = ViewCompat.animate(mFrameTips);
                        ww.translationYBy(mFrameTips.getHeight());
                        ww.setDuration(400);
                        ww.setListener(new AbsSentenceModel02TipsListener(this));
                        ww.start();
                    }
                    // Hiding the underline and zeroing its translation first means the screen
                    // offsets measured later are taken from its untranslated position.
                    mViewLine.setVisibility(View.INVISIBLE);
                    mViewLine.setTranslationX(0);
                    mViewLine.setTranslationY(0);
                    if (selectedItem != null) {
                        selectedItem = null;
                        selectedIndex = -1;
                    }
                    selectedItem = (FrameLayout) v;
                    selectedIndex = position;
                    CardView selectedCardView = (CardView) selectedItem.findViewById(R.id.card_item);
                    LinearLayout selectedLinearLayout = (LinearLayout) selectedItem.findViewById(R.id.ll_item);
                    // The underline takes the tile's size. The measuring is posted so that it runs
                    // after this layout change is applied.
                    ViewGroup.LayoutParams layoutParams = mViewLine.getLayoutParams();
                    layoutParams.width = selectedItem.getWidth();
                    layoutParams.height = selectedItem.getHeight();
                    mViewLine.setLayoutParams(layoutParams);
                    mViewLine.post(() -> {
                        // Cancels the previous tap's grow animation so it cannot overwrite the
                        // scale set here.
                        if (lineAnimator != null) {
                            lineAnimator.cancel();
                            lineAnimator = null;
                        }
                        mViewLine.setScaleX(1.0f);
                        int[] loc1 = new int[2];
                        int[] loc2 = new int[2];
                        int[] loc3 = new int[2];
                        TextView tvMiddle = (TextView) frameLayout.findViewById(R.id.tv_middle);
                        mViewLine.getLocationOnScreen(loc1);
                        frameLayout.getLocationOnScreen(loc2);
                        tvMiddle.getLocationOnScreen(loc3);
                        // Tile position minus underline position on screen. With translation at 0
                        // this is exactly the shift that puts the line over the tile: a line at
                        // (0, 500) and a tile at (120, 300) give (120, -200).
                        int offset1 = loc2[0] - loc1[0];
                        int offset2 = loc2[1] - loc1[1];
                        mViewLine.setTranslationX(offset1);
                        mViewLine.setTranslationY(offset2);
                        // The line starts at zero width and grows back to full scale over 400 ms.
                        mViewLine.setScaleX(0f);
                        mViewLine.setVisibility(View.VISIBLE);
                        (lineAnimator = ViewCompat.animate(mViewLine).scaleX(1.0f).setDuration(400)).start();
                        // The tapped tile is disabled, and a 400 ms timer bound to the screen's
                        // lifecycle then hands it to TimerViewConsumer on the main thread.
                        v.setEnabled(false);

                        Observable<Long> timer = Observable.timer(400, TimeUnit.MILLISECONDS, Schedulers.io());
                        LifecycleTransformer<Long> lifecycle;
                        // The lifecycle binding needs the exam view to be a BaseActivity or a
                        // BaseFragment. Anything else throws IllegalArgumentException inside the
                        // posted runnable.
                        if (view instanceof BaseActivity) {
                            lifecycle = ((BaseActivity) view).bindToLifecycle();
                        } else {
                            if (!(view instanceof BaseFragment)) {
                                throw new IllegalArgumentException("view isn't activity or fragment");
                            }
                            lifecycle = ((BaseFragment) view).bindToLifecycle();
                        }
                        timer.compose(lifecycle)
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new TimerViewConsumer(v), Throwable::printStackTrace);
                        ((BaseLessonTestFragment) view).setSkipVisibility(View.INVISIBLE);
                    });
                });
            }
            // Sets 8 dp of padding on each side and 4 dp at top and bottom, converted to pixels.
            // At density 2.75, 8 dp gives 22.5, truncated to 22, and 4 dp gives 11.5, truncated to
            // 11.
            linearLayout.setPadding(
                    (int) (8 * BaseApplication.getContext().getResources().getDisplayMetrics().density + 0.5f),
                    (int) (4 * BaseApplication.getContext().getResources().getDisplayMetrics().density + 0.5f),
                    (int) (8 * BaseApplication.getContext().getResources().getDisplayMetrics().density + 0.5f),
                    (int) (4 * BaseApplication.getContext().getResources().getDisplayMetrics().density + 0.5f)
            );
            // Asks for a new layout so the changed padding takes effect on the tile.
            frameLayout.requestLayout();
        }

        mTvTrans.setText(sentence.getTranslations());
        sentencePrompt = SentenceLayoutUtil.INSTANCE.getSentencePrompt(model.getSentence());
        // Posted so the panel has a measured height. After 600 ms it slides up to minus that
        // height, an absolute position that the tap handler later reverses with a relative move.
        mFrameTips.post(() -> {
            ViewPropertyAnimatorCompat www = ViewCompat.animate(mFrameTips);
            www.translationY(-mFrameTips.getHeight());
            www.setStartDelay(600);
            www.setDuration(400);
            www.start();
        });
        // Scales the text across the model's view once all tiles and texts are set.
        TextSizeScaler.INSTANCE.scaleTextInView(tag);
    }

    @Override
    public void release() {

    }

    @Override
    public void refresh(ViewGroup saveList) {
        // The first call builds everything through initViews. Later calls refresh the tiles and
        // then re-place the underline.
        if (sentenceLayout == null) {
            initViews();
            return;
        }
        sentenceLayout.refresh();
        // Posted so the refreshed tiles are laid out before the selected tile's size and position
        // are read.
        mFlexContainer.post(() -> {
            if (selectedItem != null) {
                ViewGroup.LayoutParams layoutParams = mViewLine.getLayoutParams();
                layoutParams.width = selectedItem.getWidth();
                layoutParams.height = selectedItem.getHeight();
                mViewLine.setLayoutParams(layoutParams);
                mViewLine.post(() -> {
                    mViewLine.setVisibility(View.VISIBLE);
                    int[] loc1 = new int[2];
                    int[] loc2 = new int[2];
                    int[] loc3 = new int[2];
                    TextView tvMiddle = (TextView) selectedItem.findViewById(R.id.tv_middle);
                    mViewLine.getLocationOnScreen(loc1);
                    selectedItem.getLocationOnScreen(loc2);
                    tvMiddle.getLocationOnScreen(loc3);
                    // Unlike the tap handler, this path does not reset the line first, so the
                    // on-screen difference is added to its current translation over 200 ms.
                    int offset1 = loc2[0] - loc1[0];
                    int offset2 = loc2[1] - loc1[1];
                    // Move the line onto the selected item
                    float translationX = offset1;
                    float translationY = offset2;
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(mViewLine);
                    animator.translationXBy(translationX);
                    animator.translationYBy(translationY);
                    animator.setDuration(200L);
                    animator.setListener(new EmptyAnimListener());
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.start();
                });
            }
        });
    }

    /**
     * Fills a tile's three text rows through SentenceLayoutUtil, passing the fragment's
     * review-mode flag, so view must be a BaseLessonTestFragment.
     */
    public void setWordText(Word word, TextView tvTop, TextView tvMiddle, TextView tvBottom) {
        SentenceLayoutUtil.INSTANCE.setElemText(word, tvTop, tvMiddle, tvBottom, ((BaseLessonTestFragment) view).isReviewMode, true);
    }
}
