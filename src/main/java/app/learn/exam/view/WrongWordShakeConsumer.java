/*
 * On an emission, checks each top-row slot against the expected answer and draws attention to the
 * wrong ones. For slot i, the word in its tag_word tag is compared by getWord with answerWords at
 * index i. On a mismatch or an empty slot, the bottom card linked to that slot is shaken in place.
 * After 300ms, on the main thread, a ScaleInConsumer receives the card, its index and three of its
 * text views. answerWords must have at least as many entries as mFlexTop has children.
 */
package app.learn.exam.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import cn.quavovia.R;

import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsWordExamModel02;

import java.util.concurrent.TimeUnit;

import app.base.BaseApplication;
import app.base.activity.BaseActivity;
import app.learn.presenter.exam.StudyView;

public final class WrongWordShakeConsumer implements io.reactivex.functions.Consumer {
    public final AbsWordExamModel02 examModel;

    @Override
    public final void accept(Object obj) {
        AbsWordExamModel02 absWordExamModel02 = this.examModel;
        for (int i = 0; i < absWordExamModel02.mFlexTop.getChildCount(); i++) {
            View topChild = absWordExamModel02.mFlexTop.getChildAt(i);
            Word textTag = (Word) topChild.getTag(R.id.tag_word);
            View bottomChild = (View) topChild.getTag(R.id.bottom_view);
            TextView topTV = bottomChild.findViewById(R.id.tv_top);
            TextView middleTV = bottomChild.findViewById(R.id.tv_middle);
            TextView bottomTV = bottomChild.findViewById(R.id.tv_bottom);
            if (textTag == null || !textTag.getWord().equals(absWordExamModel02.answerWords.get(i).getWord())) {
                // The shake is centred on the card's current translationX, so a card parked on its
                // slot stays there. At a translation of 300 and density 3.0, the card moves to
                // 288, then 312, then back to 300.
                float translate = bottomChild.getTranslationX();
                // 4dp in pixels
                int distance = (int) (0.5f + (BaseApplication.context.getResources().getDisplayMetrics().density * 4.0f));
                ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(bottomChild, "translationX", new float[]{translate - ((float) distance), translate + ((float) distance), translate}).setDuration(300);
                valueAnimator.setRepeatMode(ValueAnimator.RESTART);
                valueAnimator.start();
                // The 300ms timer matches the shake's duration, so ScaleInConsumer starts as the
                // shake ends. The wait runs on the io scheduler, and the result is delivered on
                // the main thread for view work.
                io.reactivex.Observable<Long> timer = io.reactivex.Observable.timer(300, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                StudyView studyView = absWordExamModel02.host;
                com.trello.rxlifecycle3.LifecycleTransformer<Long> transformer;
                // Binding to the host's lifecycle ends the timer subscription along with the host.
                // A host that is neither a BaseActivity nor a BaseFragment throws here, after the
                // shake has already started.
                if (studyView instanceof BaseActivity) {
                    transformer = ((BaseActivity) studyView).bindToLifecycle();
                } else {
                    if (!(studyView instanceof BaseFragment)) {
                        throw new IllegalArgumentException("view isn't activity or fragment");
                    }
                    transformer = ((BaseFragment) studyView).bindToLifecycle();
                }
                timer.compose(transformer).subscribe(new ScaleInConsumer(absWordExamModel02, bottomChild, i, middleTV, topTV, bottomTV), Throwable::printStackTrace);
            }
        }
    }

    public WrongWordShakeConsumer(AbsWordExamModel02 absWordExamModel02) {
        this.examModel = absWordExamModel02;
    }
}
