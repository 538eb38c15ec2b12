/*
 * Runs a sentence-building exercise in which the learner places word tiles from a bottom flexbox
 * of options into a top flexbox, and isAnswerCorrect compares the top row with the expected words.
 * loadModel must run before initViews, which reads the loaded sentence, trims the expected and
 * stem word lists and inflates both rows. A press of 100 ms on a tile starts a drag; a release
 * within 200 ms counts as a click. While a top tile is dragged, computeDropRects turns the visible
 * top tiles into insertion slots and tryDropInto widens a tile's margin and moves gapView to show
 * where the tile would land. On release the tile is rebuilt at the chosen index, and updateArrows
 * and updateBottomState then refresh the arrows, the divider line and the host's skip button.
 */
package com.ralnedex.lingoskill.ui.learn.test_model;

import app.util.AudioPathKt;
import app.base.rx.UiUtils;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import app.base.BaseApplication;
import app.base.activity.BaseActivity;
import app.learn.presenter.exam.ExamView;
import app.learn.sentence.SentenceDragListener;
import app.learn.sentence.BaseWordModel;
import app.util.DirUtilsKt;

import com.trello.rxlifecycle3.LifecycleTransformer;

import cn.quavovia.R;

import com.google.android.flexbox.FlexboxLayout;
import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.object.Model_Sentence_060;
import com.ralnedex.lingoskill.object.Sentence;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.BaseLessonTestFragment;
import com.ralnedex.lingoskill.unity.exception.NoSuchElemException;
import com.ralnedex.lingoskill.widget.CusDragShadowBuilder;
import com.ralnedex.lingoskill.widget.DragState;
import com.ralnedex.lingoskill.widget.DragUtils;
import com.ralnedex.lingoskill.widget.sentence_util.SentenceLayoutUtil;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.util.TextSizeScaler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AbsSentenceModel06 extends BaseWordModel {
    /**
     * Set by loadModel; initViews, getCacheKey, buildSentenceMap and updateTranslation all read
     * it, so a failed or skipped loadModel leaves them with a null model.
     */
    public Model_Sentence_060 sentenceModel;
    /**
     * The option words shown as draggable tiles in the bottom row, filled from the model in
     * initViews.
     */
    public List<Word> optionList;

    public FlexboxLayout mFlexTop;

    public FlexboxLayout mFlexBottom;

    public FrameLayout mFrameTips;
    public TextView mTvTrans;

    /**
     * Placeholder view sized to the dragged tile and moved next to the tile under the pointer
     * while dragging. It is hidden again on drop, at drag end, or when the pointer is over no
     * slot.
     */
    public View gapView;

    /**
     * Stem words placed in the top row when the views are built, after the trailing-word trim in
     * initViews.
     */
    public List<Word> topWords;
    /**
     * The expected answer in order, without single-space tokens. isAnswerCorrect checks the top
     * row against this list position by position.
     */
    public List<Word> sentenceWords;
    /**
     * Reassigned on every setupTopItem call and read by the touch lambdas only when their timer
     * fires, so all top tiles share whichever instance was assigned last.
     */
    public DragUtils.DragListener topDragListener;
    /**
     * Reassigned once per option in initViews; the bottom touch lambdas read the field when the
     * drag starts, not when the lambda is created.
     */
    public DragUtils.DragListener bottomDragListener;
    public View mViewLine;

    /**
     * The layout id goes to the superclass. Both word lists are created here so that initViews can
     * clear and refill them on each run.
     */
    public AbsSentenceModel06(ExamView view, long sentId) {
        super(view, sentId, R.layout.cn_sentence_model_view_6);
        topWords = new ArrayList<>();
        sentenceWords = new ArrayList<>();

    }

    @Override
    public boolean isAnswerCorrect() {
        // Before views are bound there is no top row to read, so the answer counts as wrong.
        if (mFlexTop == null) return false;

        // The Word tag set on each top FrameLayout gives the learner's sentence in on-screen
        // order.
        List<Word> userSentenceWordList = new ArrayList<>();
        for (int i = 0; i < mFlexTop.getChildCount(); i++) {
            userSentenceWordList.add(((Word) ((FrameLayout) mFlexTop.getChildAt(i)).getTag()));
        }

        // A length mismatch fails at once: three placed tiles against four expected words returns
        // false before any word is compared.
        if (userSentenceWordList.size() != sentenceWords.size()) return false;

        // A position fails only when both the id and the text differ. A tile with a different id
        // but the same text, such as a second copy of the same word, still counts as correct.
        for (int i = 0; i < userSentenceWordList.size(); i++) {
            if (userSentenceWordList.get(i).getWordId() != sentenceWords.get(i).getWordId() &&
                    !userSentenceWordList.get(i).getWord().equals(sentenceWords.get(i).getWord())) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String getCacheKey() {
        // Joins the language's main directory with the sentence audio file name, giving a path
        // under that directory for this sentence's id.
        return DirUtilsKt.getMainDir(language)
                + AudioPathKt.sentenceFileName(sentenceModel.getSentenceId());
    }

    @Override
    public String getPrompt() {
        return prompt;
    }

    @Override
    public void loadModel() throws NoSuchElemException {
        // Throws NoSuchElemException if the model is missing or has no options, so an exercise
        // with nothing to drag is never built.
        sentenceModel = Model_Sentence_060.loadFullObject(sentId);
        if (sentenceModel == null || sentenceModel.getOptionList().size() == 0)
            throw new NoSuchElemException(AbsSentenceModel06.class, (int) sentId);
    }

    @Override
    public String getSaveKey() {
        // Fixed pattern around the id: for sentId 42 the key is "1;42;6".
        return 1 + ";" + sentId + ";" + 6;
    }

    @Override
    public void clearTouchListeners() {
        // Either container is still null if views were never bound, which is why each one is
        // checked before its listener is cleared.
        if (mFlexTop != null) {
            mFlexTop.setOnTouchListener(null);
        }
        if (mFlexBottom != null) {
            mFlexBottom.setOnTouchListener(null);
        }
    }

    @Override
    public HashMap<String, String> buildSentenceMap() {
        // Holds one entry, the sentence audio file name mapped to its download URL, both derived
        // from the same sentence id.
        HashMap<String, String> sentenceMap = new HashMap<>();
        Sentence sentenceObj = sentenceModel.getSentence();
        sentenceMap.put(AudioPathKt.sentenceFileName(sentenceObj.getSentenceId()), AudioPathKt.sentenceUrl(sentenceObj.getSentenceId()));
        return sentenceMap;
    }

    @Override
    public void initViews() {
        getCacheKey();
        optionList = sentenceModel.getOptionList();
        sentenceWords.clear();
        // Filtering works on a new list, so the list returned by getSentWords is left unchanged.
        List<Word> sentWords = new ArrayList<>();
        sentWords.addAll(sentenceModel.getSentence().getSentWords());
        for (Iterator<Word> iterator = sentWords.iterator(); iterator.hasNext(); ) {
            Word sentWord = iterator.next();
            // Space tokens are removed so they do not count as answer positions: the tokens "a", "
            // ", "b" leave two expected words.
            if (sentWord.getWord().equals(" ")) {
                iterator.remove();
            }
        }
        sentenceWords.addAll(sentWords);

        // Drop a trailing word of type 1, except words 1832 and 1829 in languages 4 and 14
        Word lastOne = sentenceWords.get(sentenceWords.size() - 1);
        if (lastOne.getWordType() == 1) {
            int lang = language.keyLanguage;
            if ((lang == 4 || lang == 14) && (lastOne.getWordId() == 1832
                    || lastOne.getWordId() == 1829)) {
            } else {
                sentenceWords.remove(sentenceWords.size() - 1);
            }
        }
        topWords.clear();
        // The stem list gets the same trailing-word rule as the answer, and it must also be
        // non-empty for the get below.
        topWords.addAll(sentenceModel.getStemList());

        Word lastTop = topWords.get(topWords.size() - 1);
        if (lastTop.getWordType() == 1) {
            int lang = language.keyLanguage;
            if ((lang == 4 || lang == 14) && (lastTop.getWordId() == 1832
                    || lastTop.getWordId() == 1829)) {
            } else {
                topWords.remove(topWords.size() - 1);
            }
        }

        ((BaseLessonTestFragment) host).setSkipVisibility(View.VISIBLE);
        // Also sets prompt, which getPrompt returns, so the prompt is only valid from this point.
        updateTranslation();

        // Both rows are emptied and hiddenViews is cleared, so running initViews again rebuilds
        // the tiles instead of adding duplicates.
        mFlexBottom.removeAllViews();
        hiddenViews.clear();
        LayoutInflater inflater = LayoutInflater.from(context);

        mFlexTop.removeAllViews();

        for (Word topWord : topWords) {
            // Inflating against mFlexBottom without attaching gives the tile flexbox layout
            // params. It is then added to mFlexTop, which is also a FlexboxLayout, so those params
            // fit.
            FrameLayout topLayout = (FrameLayout) inflater.inflate(R.layout.item_sentence_drag_top_item, mFlexBottom, false);
            LinearLayout itemLayout = topLayout.findViewById(R.id.ll_item);


            // The Word tag on the outer frame is what isAnswerCorrect and updateViews read. The
            // inner layout carries the same word.
            topLayout.setTag(topWord);
            itemLayout.setTag(topWord);

            bindTopItem(itemLayout, topWord);

            mFlexTop.addView(topLayout);
        }

        // Requests a new layout on each freshly added stem tile before the whole row is laid out
        // again.
        for (int i = 0; i < mFlexTop.getChildCount(); i++) {
            FrameLayout topLayout = (FrameLayout) mFlexTop.getChildAt(i);
            LinearLayout itemLayout = topLayout.findViewById(R.id.ll_item);

            Word topWord = (Word) topLayout.getTag();
            topLayout.requestLayout();
        }
        mFlexTop.requestLayout();

        // Gives every stem tile its left arrow and only the last one its right arrow.
        updateArrows();

        for (Word word : optionList) {
            FrameLayout btmItem = (FrameLayout) inflater.inflate(R.layout.item_sentence_drag_btm_item, mFlexBottom, false);
            RelativeLayout itemLayout = btmItem.findViewById(R.id.rl_item);

            final View layout = itemLayout;
            final View root = rootView;

            // The option's Word rides on both the frame and the inner layout that is dragged, so
            // the drag source can be mapped back to its word.
            btmItem.setTag(word);
            itemLayout.setTag(word);

            bindBottomItem(btmItem, word);

            mFlexBottom.addView(btmItem);

            bottomDragListener = new SentenceDragListener(this);

            // Registers the inner layout with DragUtils against the flex_top container, which is
            // the top row.
            DragUtils.setupDrag(layout, (ViewGroup) root.findViewById(R.id.flex_top));

            // A short press counts as a click, a hold of 100 ms starts the drag
            layout.setOnTouchListener(((view1, motionEvent) -> {

                // Each event re-arms dragging; only a short tap clears the flag, further down.
                canDrag = true;

                // A cancelled gesture drops any pending drag timer so no drag starts afterwards.
                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (touchDisposable != null)
                        touchDisposable.dispose();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (touchDisposable != null)
                        touchDisposable.dispose();

                    // Waits 100 ms off the main thread and delivers on the main thread, where
                    // starting a drag on a view is allowed.
                    Observable<Long> observable = Observable.timer(100L, TimeUnit.MILLISECONDS, Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                    ExamView view2 = host;
                    // Binding to the host's lifecycle disposes the timer if the screen goes away.
                    // A host that is neither BaseActivity nor BaseFragment throws
                    // IllegalArgumentException on the first touch.
                    LifecycleTransformer lifecycle;
                    if (view2 instanceof BaseActivity) {
                        lifecycle = ((BaseActivity) view2).bindToLifecycle();
                    } else if (view2 instanceof BaseFragment) {
                        lifecycle = ((BaseFragment) view2).bindToLifecycle();
                    } else {
                        throw new IllegalArgumentException("view isn't activity or fragment");
                    }
                    // Only one pending timer exists for all tiles, because touchDisposable is a
                    // single shared field and each new press disposes the previous one.
                    touchDisposable =
                            observable.compose(lifecycle).subscribe((time) -> {
                                if (canDrag) {
                                    final CusDragShadowBuilder builder1 = new CusDragShadowBuilder(view1);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // startDragAndDrop exists from API 24; older versions use
                                        // startDrag. Either way DragState carries the view and the
                                        // bottom listener.
                                        view1.startDragAndDrop(null, builder1, new DragState(view1, bottomDragListener), 0);
                                    } else {
                                        view1.startDrag(null, builder1, new DragState(view1, bottomDragListener), 0);
                                    }
                                }
                            });

                    // Records the press time for the tap test on release. touchUpTime is zeroed so
                    // an old release time cannot leak into the next gesture.
                    touchDownTime = System.currentTimeMillis();
                    touchUpTime = 0;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    touchUpTime = System.currentTimeMillis();
                    if (touchDisposable != null)
                        touchDisposable.dispose();
                    // A release less than 200 ms after the press is treated as a click: for
                    // example, a press at t and a release at t+150 calls performClick and clears
                    // canDrag.
                    if (touchUpTime - touchDownTime < 200) {
                        ((View) layout).performClick();
                        canDrag = false;
                    }
                    touchDownTime = 0;
                    touchUpTime = 0;
                }
                // The listener consumes every event, so the tile's own click handling runs only
                // through the performClick above.
                return true;
            }));
        }


        // The gap starts hidden. The tips frame is made visible and then animated up by its own
        // height over 400 ms.
        gapView.setVisibility(View.INVISIBLE);
        mFrameTips.setVisibility(View.VISIBLE);
        // Posting waits until the frame has been laid out, so getHeight is measured. The null
        // check covers views released before the runnable runs.
        mFrameTips.post(() -> {
            if (mFrameTips == null) return;
            ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = ViewCompat.animate((mFrameTips));
            viewPropertyAnimatorCompat.translationY(-mFrameTips.getHeight());
            viewPropertyAnimatorCompat.setDuration(400);
            viewPropertyAnimatorCompat.start();
        });


        // Scaling runs after all tiles are inflated, so every new text view in the root is
        // included.
        TextSizeScaler.INSTANCE.scaleTextInView(rootView);


    }


    /**
     * Every top tile gets a visible left arrow, and only the last one a right arrow, which marks
     * the end of the sentence.
     */
    public final void updateArrows() {
        for (int i = 0; i < mFlexTop.getChildCount(); i++) {
            FrameLayout top = (FrameLayout) mFlexTop.getChildAt(i);
            View arrowLeft = top.findViewById(R.id.arrow_left);
            arrowLeft.setVisibility(View.VISIBLE);
            if (i == mFlexTop.getChildCount() - 1) {
                top.findViewById(R.id.arrow_right).setVisibility(View.VISIBLE);
            } else {
                top.findViewById(R.id.arrow_right).setVisibility(View.GONE);
            }
        }
        mFlexTop.requestLayout();
    }

    /**
     * Rebuilt by each computeDropRects call. onDragUp and onDragMove read it straight after that
     * call, so its indices match the rects just computed.
     */
    public List<View> topViews;
    /**
     * Views whose state updateViews resets (invisible, no translation) before clearing the list.
     * initViews clears it as well.
     */
    public List<View> hiddenViews = new ArrayList<>();

    /**
     * Builds insertion slots from the screen positions of the visible top tiles and returns one
     * list of rects per slot. Slot k means "insert before tile k", and the final slot means
     * "append". With three tiles on one row, each 100 px wide at x = 0, 100 and 200, the slots
     * span 0–50, 50–150, 150–250 and 250 to the screen width. Each tile also gets its own rects
     * under the tag_rects key, for onDragMove.
     */
    public List<List<Rect>> computeDropRects() {
        List<int[]> idPoints = new ArrayList<>();

        topViews = new ArrayList<>();
        topViews.clear();

        for (int i = 0; i < mFlexTop.getChildCount(); i++) {
            View child = mFlexTop.getChildAt(i);
            // Hidden tiles, such as the one being dragged (set to GONE when its drag starts), get
            // no slots, so a tile cannot be dropped next to itself.
            if (child.getVisibility() != View.GONE && child.getVisibility() != View.INVISIBLE) {
                int loc[] = new int[2];
                child.getLocationOnScreen(loc);
                idPoints.add(loc);

                // Clears rects from a previous call so a tile that ends up with none cannot keep
                // stale ones.
                child.setTag(R.id.tag_rects, null);

                topViews.add(child);

            }
        }

        List<List<Rect>> lines = new ArrayList<>();
        int size = idPoints.size();

        // First pass: each tile's own rects run from a left edge to its horizontal midpoint, or
        // from its midpoint to the next tile's midpoint or to the screen edge.
        for (int lineIndex = 0; lineIndex < size; lineIndex++) {
            int[] idPoint = idPoints.get(lineIndex);

            List<Rect> dropRects = new ArrayList<>();
            // 在左侧插入
            if (lineIndex == 0) {
                Rect lRect = new Rect();
                lRect.left = 0;
                lRect.top = idPoint[1];
                lRect.right = idPoint[0] + topViews.get(lineIndex).getWidth() / 2;
                lRect.bottom = idPoint[1] + topViews.get(lineIndex).getHeight();

                dropRects.add(lRect);
            }

            final int preLineIndex = lineIndex - 1;
            final int nextLineIndex = lineIndex + 1;

            int preLine[] = null;

            // A tile whose top is lower than the previous tile's starts a new wrapped row, so it
            // gets a rect from the left screen edge to its midpoint.
            if (preLineIndex >= 0) {
                preLine = idPoints.get(preLineIndex);
                if (idPoint[1] > preLine[1]) {
                    Rect lRect = new Rect();
                    lRect.left = 0;
                    lRect.top = idPoint[1];
                    lRect.right = idPoint[0] + topViews.get(lineIndex).getWidth() / 2;
                    lRect.bottom = idPoint[1] + topViews.get(lineIndex).getHeight();
                    dropRects.add(lRect);
                }
            }

            if (nextLineIndex < size) {
                // 在右侧插入
                int nextIdPoint[] = idPoints.get(nextLineIndex);
                // Same row: the rect spans from this tile's midpoint to the next tile's midpoint,
                // the region where the dragged tile would go between them.
                if (nextIdPoint[1] == idPoint[1]) {
                    Rect lRect = new Rect();
                    lRect.left = idPoint[0] + topViews.get(lineIndex).getWidth() / 2;
                    lRect.right = nextIdPoint[0] + topViews.get(nextLineIndex).getWidth() / 2;
                    lRect.top = idPoint[1];
                    lRect.bottom = idPoint[1] + topViews.get(lineIndex).getHeight();
                    dropRects.add(lRect);
                } else {
                    // The next tile wraps, so this tile's right-hand region runs from its midpoint
                    // to the screen width.
                    Rect lRect = new Rect();
                    lRect.left = idPoint[0] + topViews.get(lineIndex).getWidth() / 2;
                    lRect.top = idPoint[1];

                    lRect.right = UiUtils.INSTANCE.getScreenWidth();

                    lRect.bottom = idPoint[1] + topViews.get(lineIndex).getHeight();
                    dropRects.add(lRect);
                }
            }

            // The last tile also gets a rect from its midpoint to the screen edge, covering an
            // append after it.
            if (lineIndex == size - 1) {
                Rect lRect = new Rect();
                lRect.left = idPoint[0] + topViews.get(lineIndex).getWidth() / 2;
                lRect.right = UiUtils.INSTANCE.getScreenWidth();
                lRect.top = idPoint[1];
                lRect.bottom = idPoint[1] + topViews.get(lineIndex).getHeight();
                dropRects.add(lRect);
            }

            // Attaches the tile's rects to the tile itself; tryDropInto reads them during a move.
            topViews.get(lineIndex).setTag(R.id.tag_rects, dropRects);
        }

        // Second pass: builds the ordered slot list, so the list's index gives the insertion
        // position used in onDragUp.
        for (int i = 0; i < idPoints.size(); i++) {
            int[] idPoint = idPoints.get(i);

            if (i == 0) {
                List<Rect> dropRects = new ArrayList<>();
                Rect lRect = new Rect();
                lRect.left = 0;
                lRect.top = idPoint[1];
                lRect.right = idPoint[0] + topViews.get(i).getWidth() / 2;
                lRect.bottom = idPoint[1] + topViews.get(i).getHeight();
                dropRects.add(lRect);
                lines.add(dropRects);
            }


            if (i > 0) {
                int[] preIdPoint = idPoints.get(i - 1);

                // When tile i wraps, the slot before it covers both the start of its row (0 to its
                // midpoint) and the end of the row above (the previous tile's midpoint to the
                // screen width).
                if (preIdPoint[1] != idPoint[1]) {
                    List<Rect> dropRects = new ArrayList<>();

                    Rect tailTopRect = new Rect();
                    tailTopRect.left = 0;

                    tailTopRect.right = idPoint[0] + topViews.get(i).getWidth() / 2;
                    tailTopRect.top = idPoint[1];
                    tailTopRect.bottom = idPoint[1] + topViews.get(i).getHeight();

                    Rect topTailRect = new Rect();
                    topTailRect.left = preIdPoint[0] + topViews.get(i - 1).getWidth() / 2;
                    topTailRect.top = preIdPoint[1];

                    topTailRect.right = UiUtils.INSTANCE.getScreenWidth();

                    topTailRect.bottom = preIdPoint[1] + topViews.get(i - 1).getHeight();

                    dropRects.add(tailTopRect);
                    dropRects.add(topTailRect);

                    lines.add(dropRects);
                } else {
                    List<Rect> dropRects = new ArrayList<>();
                    int[] pointLeft = idPoints.get(i - 1);
                    Rect lRect = new Rect();
                    lRect.left = pointLeft[0] + topViews.get(i - 1).getWidth() / 2;
                    lRect.right = idPoint[0] + topViews.get(i).getWidth() / 2;

                    lRect.top = idPoint[1];
                    lRect.bottom = idPoint[1] + topViews.get(i).getHeight();

                    dropRects.add(lRect);

                    lines.add(dropRects);
                }
            }

            // Adds the append slot after the last visible tile. For n visible tiles the result
            // holds n + 1 slots, and none when no tile is visible.
            if (i == idPoints.size() - 1) {
                List<Rect> dropRects = new ArrayList<>();
                Rect lRect = new Rect();
                lRect.left = idPoint[0] + topViews.get(i).getWidth() / 2;

                lRect.right = UiUtils.INSTANCE.getScreenWidth();

                lRect.top = idPoint[1];
                lRect.bottom = idPoint[1] + topViews.get(i).getHeight();
                dropRects.add(lRect);
                lines.add(dropRects);
            }

        }

        return lines;
    }

    /**
     * Index of the top tile being dragged, taken when the drag starts; -1 means no drag yet.
     * dropAccepted is set only when a release lands in a slot.
     */
    public int dragSourceIndex = -1;
    public boolean dropAccepted = false;

    /**
     * Removes the top tiles that are GONE or INVISIBLE, such as the dragged original, so child
     * indices match the visible-only topViews indices.
     */
    public final void removeHiddenTop() {
        for (int i = 0; i < mFlexTop.getChildCount(); i++) {
            View visible = mFlexTop.getChildAt(i);

            if (visible.getVisibility() == View.GONE || visible.getVisibility() == View.INVISIBLE) {
                mFlexTop.removeView(visible);
            }
        }
    }


    /**
     * Cleared by a short tap so the click is not followed by a drag, and set again on the next
     * touch.
     */
    public boolean canDrag = true;
    public boolean canDragTop = true;

    /**
     * Tidies the top row, then scans the bottom options. hasHidden stays true only when no option
     * tile is VISIBLE, which includes an empty bottom row. hasVisible becomes true once any option
     * tile is not VISIBLE.
     */
    public final void updateBottomState() {

        removeHiddenTop();


        boolean hasHidden = true;
        boolean hasVisible = false;

        for (int i = 0; i < mFlexBottom.getChildCount(); i++) {
            View btmItem = mFlexBottom.getChildAt(i);

            View visible = btmItem.findViewById(R.id.rl_item);
            if (visible.getVisibility() == View.VISIBLE) {
                hasHidden = false;
            } else {
                hasVisible = true;
            }
        }

        // With every option placed, the divider line goes away and the top tiles lose both arrows,
        // the left one kept as INVISIBLE so its space remains.
        if (hasHidden) {
            mViewLine.setVisibility(View.GONE);

            for (int i = 0; i < mFlexTop.getChildCount(); i++) {
                FrameLayout itemLayout = (FrameLayout) mFlexTop.getChildAt(i);
                View viewArrow = itemLayout.findViewById(R.id.arrow_left);
                viewArrow.setVisibility(View.INVISIBLE);
                itemLayout.findViewById(R.id.arrow_right).setVisibility(View.GONE);
            }
            mFlexTop.requestLayout();

        } else {
            mViewLine.setVisibility(View.VISIBLE);

        }

        // The skip button is hidden as soon as any option has left the bottom row and shown again
        // once all of them are back.
        if (hasVisible) {
            ((BaseLessonTestFragment) host).setSkipVisibility(View.INVISIBLE);
        } else {
            ((BaseLessonTestFragment) host).setSkipVisibility(View.VISIBLE);
        }

    }

    /**
     * Called by initViews and updateViews. It is the only place prompt is set, so getPrompt
     * returns nothing useful before the first call.
     */
    public void updateTranslation() {
        mTvTrans.setText(sentenceModel.getSentence().getTranslations());
        prompt = SentenceLayoutUtil.INSTANCE.getSentencePrompt(sentenceModel.getSentence());
    }

    /**
     * Every tile's text goes through this method, which passes the host fragment's review-mode
     * flag, so the host must be a BaseLessonTestFragment.
     */
    public void setWordText(Word word, TextView tvTop, TextView
            tvMiddle, TextView tvBottom) {
        SentenceLayoutUtil.INSTANCE.setElemText(word, tvTop, tvMiddle, tvBottom, ((BaseLessonTestFragment) host).isReviewMode,
                true);
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public void updateViews(ViewGroup parent) {
        // Nothing to refresh until initViews has bound both rows.
        if (mFlexBottom == null || mFlexTop == null) {
            return;
        }
        updateTranslation();

        // Restores the recorded views to INVISIBLE with zero translation, then empties the list so
        // the reset is not repeated.
        if (hiddenViews.size() != 0) {
            for (View hiddenView : hiddenViews) {
                hiddenView.setVisibility(View.INVISIBLE);

                hiddenView.setTranslationX(0);
                hiddenView.setTranslationY(0);
            }
            hiddenViews.clear();

        }

        // Rebinds every option's text from its Word tag, so a change in the display state shows
        // without rebuilding the tiles.
        for (int i = 0; i < mFlexBottom.getChildCount(); i++) {
            bindBottomItem(mFlexBottom.getChildAt(i), (Word) mFlexBottom.getChildAt(i).getTag());
            mFlexBottom.getChildAt(i).requestLayout();
        }
        mFlexBottom.requestLayout();

        for (int i = 0; i < mFlexTop.getChildCount(); i++) {
            FrameLayout itemLayout = (FrameLayout) mFlexTop.getChildAt(i);
            Word word = (Word) itemLayout.getTag();
            TextView tvTop = itemLayout.findViewById(R.id.tv_top);
            TextView tvMiddle = itemLayout.findViewById(R.id.tv_middle);
            TextView tvBottom = itemLayout.findViewById(R.id.tv_bottom);
            setWordText(word, tvTop, tvMiddle, tvBottom);
            // A top tile that has a FrameLayout as its second child is rebound with the
            // bottom-tile binding, using that child's own Word tag.
            if (itemLayout.getChildAt(1) != null) {
                FrameLayout bottomLayout = (FrameLayout) itemLayout.getChildAt(1);


                bindBottomItem(bottomLayout, (Word) bottomLayout.getTag());
            }
            itemLayout.requestLayout();
        }
    }

    /**
     * The top and bottom text lines start GONE before setWordText fills the middle line and
     * receives all three views.
     */
    public final void bindBottomItem(View view, Word word) {
        TextView tvTop = view.findViewById(R.id.tv_top);
        TextView tvMiddle = view.findViewById(R.id.tv_middle);
        TextView tvBottom = view.findViewById(R.id.tv_bottom);

        tvBottom.setVisibility(View.GONE);
        tvTop.setVisibility(View.GONE);

        setWordText(word, tvTop, tvMiddle, tvBottom);
    }

    /**
     * Wires a tile dropped into the top row: a click sends it back to the bottom row, and a long
     * press drags it to a new position. In this class it is called from onDragUp for each newly
     * inserted tile.
     */
    public final void setupTopItem(FrameLayout layoutItem) {
        final FlexboxLayout flexTop = this.mFlexTop;
        final FrameLayout topItem = layoutItem;
        // The tag_view tag holds the option tile this word came from; making it visible and
        // removing this tile returns the word to the bottom row.
        layoutItem.setOnClickListener((view) -> {
            View btm = ((View) layoutItem.getTag(R.id.tag_view));
            btm.setVisibility(View.VISIBLE);

            flexTop.removeView(topItem);
            flexTop.requestLayout();

            updateBottomState();
            updateArrows();
        });

        topDragListener = new DragUtils.DragListener() {

            @Override
            public void onDragStarted(View view) {
                // The original tile is hidden, not removed, so the row reflows without it while
                // the drag runs. Its index is kept so onDragMove can recognise it.
                dropAccepted = false;
                view.setVisibility(View.GONE);
                dragSourceIndex = mFlexTop.indexOfChild(view);
                updateArrows();
            }

            @Override
            public boolean onDragUp(View view, Point touchPoint) {
                // Fresh slots are needed because the row has just reflowed without the dragged
                // tile.
                List<List<Rect>> lines = computeDropRects();
                int index = 0;
                int topIndex = 0;
                for (List<Rect> dropRects : lines) {
                    // Maps the slot number to an insertion index: with three tiles and four slots,
                    // slots 0 to 2 insert at 0 to 2, and the last slot gets 2 but is appended
                    // instead below.
                    topIndex = index != lines.size() - 1 && index < topViews.size() ? index : topViews.size() - 1;
                    index++;

                    for (Rect rect : dropRects) {
                        if (touchPoint.x >= rect.left && touchPoint.x < rect.right &&
                                touchPoint.y >= rect.top && touchPoint.y <= rect.bottom) {
                            dropAccepted = true;
                            gapView.setVisibility(View.INVISIBLE);
                            resetMargins(AbsSentenceModel06.this);
                            Word bottomWord = (Word) view.getTag();
                            // Builds a new tile for the dropped word instead of moving the old
                            // view; the hidden original is removed by removeHiddenTop just after.
                            FrameLayout topLayout = (FrameLayout) LayoutInflater.from(context)
                                    .inflate(R.layout.item_sentence_drag_btm_to_top_item, mFlexBottom, false);
                            LinearLayout itemLayout = topLayout.findViewById(R.id.ll_item);
                            View arrowTop = topLayout.findViewById(R.id.arrow_top);
                            arrowTop.setVisibility(View.INVISIBLE);

                            final FrameLayout top = topLayout;

                            top.setTag(bottomWord);
                            // Carries the link to the originating option so a later click on the
                            // new tile can still restore it.
                            top.setTag(R.id.tag_view, view.getTag(R.id.tag_view));

                            bindTopItem(itemLayout, bottomWord);

                            // The new tile starts with no margins, so the gap left by tryDropInto
                            // does not carry over.
                            FrameLayout.MarginLayoutParams layoutParams = (FrameLayout.MarginLayoutParams) top.getLayoutParams();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                layoutParams.setMarginStart(0);
                            } else {
                                layoutParams.leftMargin = 0;
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                layoutParams.setMarginEnd(0);
                            } else {
                                layoutParams.rightMargin = 0;
                            }

                            // Hidden tiles are removed before inserting, so topIndex, counted over
                            // visible tiles, is the right child index.
                            removeHiddenTop();
                            TextSizeScaler.INSTANCE.scaleTextInView(top);
                            // index has passed every slot only when the match was the final slot,
                            // which appends after the last tile.
                            if (index == lines.size()) {
                                mFlexTop.addView(top);
                            } else {
                                mFlexTop.addView(top, topIndex);
                            }
                            setupTopItem(top);
                            mFlexTop.requestLayout();
                            updateArrows();
                            updateBottomState();
                            return true;
                        }
                    }
                }
                // A release outside every slot also returns true, but dropAccepted stays false, so
                // onDragEnded shows the original tile again.
                return true;
            }

            @Override
            public boolean onDragMove(View sourceView, Point touchPoint) {
                computeDropRects();
                Word word1 = (Word) sourceView.getTag();
                boolean isGapHided = true;
                for (int i = 0; i < topViews.size(); i++) {
                    FrameLayout top = (FrameLayout) topViews.get(i);
                    Word word2 = (Word) top.getTag();
                    boolean handled = false;
                    if (top.getTag(R.id.tag_rects) != null) {
                        List<Rect> dropRects = (List<Rect>) top.getTag(R.id.tag_rects);
                        handled = tryDropInto(sourceView, touchPoint, dropRects, top, handled);
                    }
                    if (!handled) {
                        // A tile with the dragged word's id at the recorded source index is
                        // treated as the source and kept hidden.
                        if (word1.getWordId() == word2.getWordId() && dragSourceIndex == mFlexTop.indexOfChild(top)) {
                            top.setVisibility(View.GONE);
                        }
                        resetItemMargin(top);
                    } else {
                        isGapHided = false;
                    }
                    top.requestLayout();
                }
                // When no tile matched, the gap is hidden so it does not linger at an old
                // position.
                if (isGapHided) {
                    gapView.setVisibility(View.INVISIBLE);
                }
                mFlexTop.requestLayout();
                return true;
            }

            @Override
            public void onDragEnded(View view) {
                // Without an accepted drop the original tile returns with its drag marker hidden
                // and the arrows redrawn. Whatever the outcome, the gap and all margins are reset.
                if (!dropAccepted) {
                    view.setVisibility(View.VISIBLE);
                    View arrowTop = view.findViewById(R.id.arrow_top);
                    arrowTop.setVisibility(View.INVISIBLE);
                    updateArrows();
                }
                gapView.setVisibility(View.INVISIBLE);
                resetMargins(AbsSentenceModel06.this);
                updateBottomState();
            }


        };

        // Registers the tile with DragUtils against the top row, as the bottom tiles are in
        // initViews.
        DragUtils.setupDrag(layoutItem, (ViewGroup) rootView.findViewById(R.id.flex_top));

        // A short press counts as a click, a hold of 100 ms starts the drag
        layoutItem.setOnTouchListener(((view, motionEvent) -> {
            // A cancelled gesture drops the pending drag timer.
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                if (touchDisposable != null)
                    touchDisposable.dispose();
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                canDragTop = true;
                if (touchDisposable != null)
                    touchDisposable.dispose();


                Observable<Long> observable = Observable.timer(100L, TimeUnit.MILLISECONDS, Schedulers
                        .io()).observeOn(AndroidSchedulers.
                        mainThread());
                ExamView view2 = host;
                LifecycleTransformer lifecycle;
                if (view2 instanceof BaseActivity) {
                    lifecycle = ((BaseActivity) view2).bindToLifecycle();
                } else if (view2 instanceof BaseFragment) {
                    lifecycle = ((BaseFragment) view2).bindToLifecycle();
                } else {
                    throw new IllegalArgumentException("view isn't activity or fragment");
                }
                touchDisposable =
                        observable.compose(lifecycle).subscribe((time) -> {
                            // The timer fires 100 ms later, so the view is checked again before it
                            // is used.
                            if (view == null) return;
                            if (canDragTop) {
                                // While being dragged, the tile shows its top marker instead of
                                // the left and right arrows; onDragEnded hides the marker again if
                                // the drop fails.
                                View ltLayout = view.findViewById(R.id.arrow_left);
                                View rtLayout = view.findViewById(R.id.arrow_right);

                                View arrowTop = view.findViewById(R.id.arrow_top);
                                arrowTop.setVisibility(View.VISIBLE);
                                ltLayout.setVisibility(View.GONE);
                                rtLayout.setVisibility(View.GONE);
                                final CusDragShadowBuilder builder1 = new CusDragShadowBuilder(view);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    view.startDragAndDrop(null, builder1, new DragState(view, topDragListener), 0);
                                } else {
                                    view.startDrag(null, builder1, new DragState(view, topDragListener), 0);
                                }
                            }
                        });
                touchDownTime = System.currentTimeMillis();
                touchUpTime = 0;
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                touchUpTime = System.currentTimeMillis();
                if (touchDisposable != null)
                    touchDisposable.dispose();
                // A release within 200 ms of the press clicks the tile, which sends it back to the
                // options.
                if (touchUpTime - touchDownTime < 200) {
                    ((View) layoutItem).performClick();
                    canDragTop = false;
                }
                touchDownTime = 0;
                touchUpTime = 0;
            }
            return true;
        }));
    }

    /**
     * Same binding as bindBottomItem: the outer text lines start GONE and setWordText receives all
     * three views.
     */
    public final void bindTopItem(View itemLayout, Word topWord) {
        TextView tvTop = itemLayout.findViewById(R.id.tv_top);
        TextView tvMiddle = itemLayout.findViewById(R.id.tv_middle);
        TextView tvBottom = itemLayout.findViewById(R.id.tv_bottom);
        tvBottom.setVisibility(View.GONE);
        tvTop.setVisibility(View.GONE);


        setWordText(topWord, tvTop, tvMiddle, tvBottom);
    }

    /**
     * Shared by every tile's touch listener, so only one gesture's timing and pending drag exist
     * at a time.
     */
    public long touchDownTime = 0;
    public long touchUpTime = 0;
    public Disposable touchDisposable;

    /**
     * The Long argument is ignored; the signature fits an RxJava Consumer<Long>, such as a timer's
     * subscriber.
     */
    public void hideTips(Long i) throws Exception {
        mFrameTips.setVisibility(View.INVISIBLE);
    }

    /**
     * For each of the target's rects that contains the pointer, widens one of the target's margins
     * to open space and moves gapView into that space. Margins are reapplied only when they differ
     * from the wanted values, so moving within the same half does not request a new layout each
     * time. Returns true if any rect matched, or the handled value passed in.
     */
    public final boolean tryDropInto(View sourceView, Point touchPoint, List<Rect> dropRects, FrameLayout target, boolean handled) {
        for (Rect rect : dropRects) {
            if (touchPoint.x >= rect.left && touchPoint.x < rect.right &&
                    touchPoint.y >= rect.top && touchPoint.y <= rect.bottom) {

                handled = true;
                int[] locTop = new int[2];
                target.getLocationOnScreen(locTop);
                FrameLayout.MarginLayoutParams layoutParams = (FlexboxLayout.LayoutParams) target.getLayoutParams();

                int targetMarginEnd = layoutParams.getMarginEnd();
                int targetMarginStart = layoutParams.getMarginStart();
                // The room test adds the target's right edge, the dragged width and 8 dp, and
                // compares the sum with the screen width minus 20 dp; the dp values are rounded to
                // pixels with +0.5.
                int targetWidth = target.getWidth();

                // No room for the dragged item after the target: open a gap up to the row's end
                if ((locTop[0] + targetWidth + sourceView.getWidth() +
                        (int) (BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density * 8.0F + 0.5F))
                        > (UiUtils.INSTANCE.getScreenWidth() -
                        (int) (BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density * 20.0F + 0.5F)) &&
                        targetMarginStart != sourceView.getWidth() + (int) (BaseApplication.Companion.getContext()
                                .getResources().getDisplayMetrics().density * 8.0F + 0.5F)) {
                    // The end margin fills the rest of the row: with density 2 on a 1080 px
                    // screen, a target at x 700 and 200 px wide leaves 1080 − 40 − 900 = 140 px.
                    int reservedMarginEnd = UiUtils.INSTANCE.getScreenWidth() -
                            (int) (BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density * 20.0F + 0.5F)
                            - (locTop[0] + target.getWidth());

                    // The end margin is applied only while the pointer is inside the target's own
                    // vertical band, not in the parts of the rect next to it.
                    if (touchPoint.y >= locTop[1] && touchPoint.y <= locTop[1] + target.getHeight()) {
                        if (targetMarginEnd != reservedMarginEnd || targetMarginStart != 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                layoutParams.setMarginEnd(reservedMarginEnd);
                            } else {
                                layoutParams.rightMargin = reservedMarginEnd;
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                layoutParams.setMarginStart(0);
                            } else {
                                layoutParams.leftMargin = 0;
                            }
                            // Applies the new margins; the gap is positioned only after the row
                            // has been laid out again.
                            target.setLayoutParams(layoutParams);
                            target.requestLayout();
                            final FrameLayout targetView = target;
                            // Posting waits for the relayout, so getLocationOnScreen returns the
                            // target's shifted position.
                            target.post(() -> {
                                int loc[] = new int[2];
                                targetView.getLocationOnScreen(loc);
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gapView.getLayoutParams();
                                params.width = reservedMarginEnd;
                                params.height = sourceView.getHeight();
                                gapView.setLayoutParams(params);
                                int gapLoc[] = new int[2];
                                gapView.getLocationOnScreen(gapLoc);
                                gapView.setVisibility(View.VISIBLE);

                                ViewPropertyAnimatorCompat gapAnim = ViewCompat.animate(gapView);
                                // The delta between the gap's current screen position and the
                                // target's right edge, applied with zero duration, puts the gap
                                // straight into the reserved space.
                                gapAnim.translationXBy(loc[0] + targetView.getWidth() - gapLoc[0]);
                                gapAnim.translationYBy(loc[1] - gapLoc[1]);
                                gapAnim.setDuration(0);
                                gapAnim.start();
                            });
                        }
                    }
                } else if (touchPoint.x < locTop[0] + target.getWidth() / 2) {
                    // Pointer over the left half: the space opens before the target, as a start
                    // margin of the dragged width plus 8 dp.
                    if (targetMarginEnd != 0 || targetMarginStart != sourceView.getWidth() +
                            (int) (BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density * 8.0F + 0.5F)) {

                        // With a 200 px dragged tile at density 2 the margin is 200 + 16 = 216 px.
                        int reservedMargin = sourceView.getWidth() + (int) (8.0F * BaseApplication.Companion.getContext()
                                .getResources().getDisplayMetrics().density + 0.5F);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            layoutParams.setMarginStart(reservedMargin);
                        } else {
                            layoutParams.leftMargin = reservedMargin;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            layoutParams.setMarginEnd(0);
                        } else {
                            layoutParams.rightMargin = 0;
                        }
                        target.setLayoutParams(layoutParams);
                        target.requestLayout();
                        final FrameLayout targetView = target;
                        target.post(() -> {
                            int loc[] = new int[2];
                            targetView.getLocationOnScreen(loc);
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gapView.getLayoutParams();
                            params.width = sourceView.getWidth() +
                                    (int) (BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density * 8.0F + 0.5F);
                            params.height = sourceView.getHeight();
                            gapView.setLayoutParams(params);
                            int gapLoc[] = new int[2];
                            gapView.getLocationOnScreen(gapLoc);
                            gapView.setVisibility(View.VISIBLE);

                            ViewPropertyAnimatorCompat gapAnim = ViewCompat.animate(gapView);
                            // Places the gap in the start margin, one dragged width plus 8 dp to
                            // the left of the target.
                            gapAnim.translationXBy(loc[0] -
                                    (sourceView.getWidth() + (int) (BaseApplication.Companion.getContext().getResources()
                                            .getDisplayMetrics().density * 8.0F + 0.5F)) - gapLoc[0]);
                            gapAnim.translationYBy(loc[1] - gapLoc[1]);
                            gapAnim.setDuration(0);
                            gapAnim.start();
                        });

                    }
                } else {
                    // Pointer over the right half: the space opens after the target, as an end
                    // margin of the same size, and the start margin is cleared.
                    if (targetMarginEnd != sourceView
                            .getWidth() + (int) (BaseApplication.Companion.getContext().getResources()
                            .getDisplayMetrics().density * 8.0F + 0.5F) || targetMarginStart != 0) {

                        int reservedMargin = sourceView.getWidth() + (int) (8.0F * BaseApplication.Companion.getContext()
                                .getResources().getDisplayMetrics().density + 0.5F);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            layoutParams.setMarginEnd(reservedMargin);
                        } else {
                            layoutParams.rightMargin = reservedMargin;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            layoutParams.setMarginStart(0);
                        } else {
                            layoutParams.leftMargin = 0;
                        }
                        target.setLayoutParams(layoutParams);
                        target.requestLayout();
                        final FrameLayout targetView = target;
                        target.post(() -> {
                            int loc[] = new int[2];
                            targetView.getLocationOnScreen(loc);
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gapView.getLayoutParams();
                            params.width = sourceView.getWidth() +
                                    (int) (BaseApplication.Companion.getContext().getResources().getDisplayMetrics().density * 8.0F + 0.5F);
                            params.height = sourceView.getHeight();
                            gapView.setLayoutParams(params);
                            int gapLoc[] = new int[2];
                            gapView.getLocationOnScreen(gapLoc);
                            gapView.setVisibility(View.VISIBLE);

                            ViewPropertyAnimatorCompat gapAnim = ViewCompat.animate(gapView);
                            // The gap goes right after the target's right edge, where the end
                            // margin now is.
                            gapAnim.translationXBy(loc[0] + targetView.getWidth() - gapLoc[0]);
                            gapAnim.translationYBy(loc[1] - gapLoc[1]);
                            gapAnim.setDuration(0);
                            gapAnim.start();
                        });
                    }

                }

            }
        }
        // handled is only ever set to true here, so a caller passing true always gets true back.
        return handled;
    }

    /**
     * Zeroes both margins on every top tile; it runs after a drop or at drag end, so no gap space
     * is left in the row.
     */
    public static void resetMargins(AbsSentenceModel06 itemView) {
        FrameLayout.MarginLayoutParams layoutParams;
        for (int i = 0; i < itemView.mFlexTop.getChildCount(); i++) {
            View top = itemView.mFlexTop.getChildAt(i);
            layoutParams = (FrameLayout.MarginLayoutParams) top.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.setMarginStart(0);
            } else {
                layoutParams.leftMargin = 0;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.setMarginEnd(0);
            } else {
                layoutParams.rightMargin = 0;
            }
            top.setLayoutParams(layoutParams);
            top.requestLayout();
        }
    }

    /**
     * Used on each tile not under the pointer during a move. Layout params are set only when a
     * margin is non-zero, so untouched tiles do not trigger a layout on every move.
     */
    public final void resetItemMargin(FrameLayout top) {
        // 复位
        FrameLayout.MarginLayoutParams layoutParams = (FrameLayout.MarginLayoutParams) top.getLayoutParams();
        if (layoutParams.getMarginStart() != 0
                || layoutParams.getMarginEnd() != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.setMarginStart(0);
            } else {
                layoutParams.leftMargin = 0;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.setMarginEnd(0);
            } else {
                layoutParams.rightMargin = 0;
            }
            top.setLayoutParams(layoutParams);
        }
    }
}
