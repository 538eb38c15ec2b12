/*
 * Drives the wrong-answer reveal for a sentence exam in one pass over the slots of
 * examModel.mFlexTop. Each slot's bottom view is hidden, and every shake comes with a 300 ms timer
 * bound to the host's lifecycle, whose consumer runs on the main thread. rightNumber keeps the
 * index of the last slot handled. After the pass, it decides which answer words still need a new
 * card.
 */
package app.learn.exam.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel02;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.base.BaseApplication;
import app.base.activity.BaseActivity;
import app.learn.presenter.exam.StudyView;
import app.util2.CommonUtils;
import io.reactivex.functions.Consumer;

/**
 * Runs when the wrong-answer step fires. It shakes every misplaced or surplus slot in mFlexTop and
 * passes each one to WordAppearConsumer, HideCardConsumer or AddWordCardConsumer. words is the
 * expected answer, one entry per slot, in order.
 */
public final class SentenceWrongAnswerAnimator implements Consumer {
    public final AbsSentenceExamModel02 examModel;
    public final List words;

    @Override
    public final void accept(Object obj) {
        int position;
        ObjectAnimator translationXAni;
        ObjectAnimator surplusShakeAni;
        AbsSentenceExamModel02 absSentenceExamModel02 = this.examModel;
        List list = this.words;
        // Timer errors are printed and otherwise dropped.
        Consumer<Throwable> consumer = Throwable::printStackTrace;
        // If mFlexTop has no children, rightNumber stays -1, so every answer word from index 0
        // gets a card below.
        int rightNumber = -1;
        for (position = 0; position < absSentenceExamModel02.mFlexTop.getChildCount(); position++) {
            View childAt = absSentenceExamModel02.mFlexTop.getChildAt(position);
            Word word = (Word) childAt.getTag();
            // Every slot must carry a bottom_view tag here; a missing one makes setVisibility
            // throw NullPointerException.
            View view = (View) childAt.getTag(R.id.bottom_view);
            // INVISIBLE hides the bottom view but keeps its layout space, so
            // slot widths do not jump.
            view.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(view, View.INVISIBLE);
            TextView topTextView = childAt.findViewById(R.id.tv_top);
            TextView middleTextView = childAt.findViewById(R.id.tv_middle);
            TextView bottomTextView = childAt.findViewById(R.id.tv_bottom);
            // A slot is wrong when it has no word, or when it lies within the answer length and
            // its text differs from the expected one, e.g. slot 1 holding "cat" when words[1] is
            // "dog".
            if (word == null || (position < list.size() && !word.getWord().equals(((Word) list.get(position)).getWord()))) {
                // The shake moves from -d to +d and back to 0, where d is 4 dp in whole pixels: at
                // density 2.0, 2.0*4+0.5=8.5 truncates to 8, giving -8, 8, 0.
                translationXAni = ObjectAnimator.ofFloat(childAt, "translationX", new float[]{(float) (-((int) (CommonUtils.getDisplayMetricsFrom(BaseApplication.AppContext, "BaseApplication.getContext()", "BaseApplication.getContext().resources").density * 4.0f + 0.5f))), (float) ((int) (CommonUtils.getDisplayMetricsFrom(BaseApplication.AppContext, "BaseApplication.getContext()", "BaseApplication.getContext().resources").density * 4.0f + 0.5f)), 0.0f});
                translationXAni.setDuration(300);
                translationXAni.setRepeatMode(ValueAnimator.RESTART);
                translationXAni.start();
                // Each timer takes its own lifecycle binding; a host that is neither BaseActivity
                // nor BaseFragment throws IllegalArgumentException and stops the pass.
                StudyView host = absSentenceExamModel02.host;
                com.trello.rxlifecycle3.LifecycleTransformer transformer;
                if (host instanceof BaseActivity) {
                    transformer = ((BaseActivity) host).bindToLifecycle();
                } else {
                    if (!(host instanceof BaseFragment)) {
                        throw new IllegalArgumentException("view isn't activity or fragment");
                    }
                    transformer = ((BaseFragment) host).bindToLifecycle();
                }
                // WordAppearConsumer receives the slot, its three text views, the answer list and
                // the slot index.
                io.reactivex.Observable.timer(300, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(transformer).subscribe(new WordAppearConsumer(absSentenceExamModel02, childAt, list, position, topTextView, middleTextView, bottomTextView), consumer);
                rightNumber = position;
            }
            // Slots past the answer length are surplus, so they shake too and go to
            // HideCardConsumer.
            if (position >= list.size()) {
                surplusShakeAni = ObjectAnimator.ofFloat(childAt, "translationX", new float[]{(float) (-((int) (CommonUtils.getDisplayMetricsFrom(BaseApplication.AppContext, "BaseApplication.getContext()", "BaseApplication.getContext().resources").density * 4.0f + 0.5f))), (float) ((int) (CommonUtils.getDisplayMetricsFrom(BaseApplication.AppContext, "BaseApplication.getContext()", "BaseApplication.getContext().resources").density * 4.0f + 0.5f)), 0.0f});
                surplusShakeAni.setDuration(300);
                surplusShakeAni.setRepeatMode(ValueAnimator.RESTART);
                surplusShakeAni.start();
                StudyView host = absSentenceExamModel02.host;
                com.trello.rxlifecycle3.LifecycleTransformer transformer;
                if (host instanceof BaseActivity) {
                    transformer = ((BaseActivity) host).bindToLifecycle();
                } else {
                    if (!(host instanceof BaseFragment)) {
                        throw new IllegalArgumentException("view isn't activity or fragment");
                    }
                    transformer = ((BaseFragment) host).bindToLifecycle();
                }
                io.reactivex.Observable.timer(300, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).compose(transformer).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new HideCardConsumer(childAt), consumer);
            } else {
                // An in-range slot updates rightNumber even when its word is right, so after the
                // loop it is the last in-range slot index.
                rightNumber = position;
            }
        }
        // Surplus slots leave rightNumber at least list.size() - 1, and a null-word slot past the
        // answer sets it higher, so in both cases no cards are added.
        position = rightNumber;
        // Words of the answer that have no child view yet
        if (position < list.size() - 1) {
            // With 3 slots and 5 answer words, rightNumber is 2, so AddWordCardConsumer is
            // scheduled for indexes 3 and 4.
            int i = position + 1;
            while (i < list.size()) {
                StudyView host = absSentenceExamModel02.host;
                com.trello.rxlifecycle3.LifecycleTransformer transformer;
                if (host instanceof BaseActivity) {
                    transformer = ((BaseActivity) host).bindToLifecycle();
                } else {
                    if (!(host instanceof BaseFragment)) {
                        throw new IllegalArgumentException("view isn't activity or fragment");
                    }
                    transformer = ((BaseFragment) host).bindToLifecycle();
                }
                // Every added card uses the same 300 ms delay, so these timers all fire together
                // rather than one after another.
                io.reactivex.Observable.timer(300, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).compose(transformer).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AddWordCardConsumer(absSentenceExamModel02, list, i), consumer);
                i++;
            }
        }
    }

    public SentenceWrongAnswerAnimator(AbsSentenceExamModel02 examModel, List words) {
        this.examModel = examModel;
        this.words = words;
    }
}
