/*
 * Grades the word arrangement in mFlexTop when the check button is tapped. It colours green each
 * tile whose word matches the answer word at the same index, then takes the verdict from
 * examModel.isReady(): it sets the presenter's playing flag, labels the button correct or wrong,
 * and on a wrong answer schedules WrongWordShakeConsumer after 300 ms. The button is then
 * disabled, and WordNextStepConsumer runs after 300 ms for a right answer or 3000 ms for a wrong
 * one. Both timers run on the io scheduler, are bound to the host's lifecycle and deliver on the
 * main thread.
 */
package app.learn.exam.view;

import android.view.View;
import android.widget.TextView;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsWordExamModel02;

import app.base.activity.BaseActivity;
import app.learn.presenter.exam.StudyView;
import app.util2.CommonUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public final class CheckClickListener implements View.OnClickListener {
    public final AbsWordExamModel02 examModel;

    @Override
    public final void onClick(View view) {
        // Errors from either timer are only printed.
        Consumer<Throwable> errorConsumer = Throwable::printStackTrace;
        VdsAgent.lambdaOnClick(view);
        // Child i is compared with answerWords.get(i), so answerWords needs at least as many
        // entries as mFlexTop has children.
        for (int i = 0; i < this.examModel.mFlexTop.getChildCount(); i++) {
            View childAt = this.examModel.mFlexTop.getChildAt(i);
            Word word = (Word) childAt.getTag(R.id.tag_word);
            View bottomView = (View) childAt.getTag(R.id.bottom_view);
            // A child without a bottom_view tag ends the whole click: no verdict, no timers, and
            // the check button keeps its listener.
            if (bottomView == null) {
                return;
            }
            TextView topText = bottomView.findViewById(R.id.tv_top);
            TextView middleText = bottomView.findViewById(R.id.tv_middle);
            TextView bottomText = bottomView.findViewById(R.id.tv_bottom);
            // Mark the words placed at their right position
            if (word != null && word.getWord().equals(this.examModel.answerWords.get(i).getWord())) {
                CommonUtils.setTextColorRes(this.examModel.context, "context", R.color.color_43CC93, topText);
                CommonUtils.setTextColorRes(this.examModel.context, "context", R.color.color_43CC93, middleText);
                CommonUtils.setTextColorRes(this.examModel.context, "context", R.color.color_43CC93, bottomText);
            }
        }
        // The verdict comes only from isReady; the colouring loop above does not affect it.
        boolean ready = this.examModel.isReady();
        long delay = 300L;
        if (ready) {
            this.examModel.host.getPresenter().setPlaying(true);
            this.examModel.mCheckButton.setText(R.string.correct);
            this.examModel.mCheckButton.setTextColor(this.examModel.context.getResources().getColor(R.color.color_43CC93));
        } else {
            this.examModel.host.getPresenter().setPlaying(false);
            this.examModel.mCheckButton.setText(R.string.wrong);
            this.examModel.mCheckButton.setTextColor(this.examModel.context.getResources().getColor(R.color.color_FF6666));
            // The shake runs at 300 ms, well before the 3000 ms next step, so it is seen before
            // the exercise moves on.
            Observable wrongTimer = Observable.timer(300L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io());
            StudyView studyView = this.examModel.host;
            com.trello.rxlifecycle3.LifecycleTransformer bindToLifecycle;
            // RxLifecycle ties the timer to the host's lifecycle; a host that is neither
            // BaseActivity nor BaseFragment throws IllegalArgumentException here, after the button
            // text has already changed.
            if (studyView instanceof BaseActivity) {
                bindToLifecycle = ((BaseActivity) studyView).bindToLifecycle();
            } else {
                if (!(studyView instanceof BaseFragment)) {
                    throw new IllegalArgumentException("view isn't activity or fragment");
                }
                bindToLifecycle = ((BaseFragment) studyView).bindToLifecycle();
            }
            wrongTimer.compose(bindToLifecycle).observeOn(AndroidSchedulers.mainThread()).subscribe(new WrongWordShakeConsumer(this.examModel), errorConsumer);
            delay = 3000L;
        }
        // Removing the listener makes this a one-shot check: a second tap during the delay does
        // nothing.
        this.examModel.mCheckButton.setOnClickListener(null);
        // Resource id 0 clears the background.
        this.examModel.mCheckButton.setBackgroundResource(0);
        // Example: a right answer waits 300 ms and a wrong one 3000 ms before WordNextStepConsumer
        // runs.
        Observable timer = Observable.timer(delay, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io());
        StudyView studyView = this.examModel.host;
        com.trello.rxlifecycle3.LifecycleTransformer bindToLifecycle;
        if (studyView instanceof BaseActivity) {
            bindToLifecycle = ((BaseActivity) studyView).bindToLifecycle();
        } else {
            if (!(studyView instanceof BaseFragment)) {
                throw new IllegalArgumentException("view isn't activity or fragment");
            }
            bindToLifecycle = ((BaseFragment) studyView).bindToLifecycle();
        }
        timer.compose(bindToLifecycle).observeOn(AndroidSchedulers.mainThread()).subscribe(new WordNextStepConsumer(this.examModel), errorConsumer);
    }

    public CheckClickListener(AbsWordExamModel02 absWordExamModel02) {
        this.examModel = absWordExamModel02;
    }
}
