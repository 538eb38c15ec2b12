/*
 * Responds to a tap on a sentence-building exam's check button, and branches on whether the model
 * reports itself ready. Both branches hide the check and try buttons, show the prompt row and lock
 * the input field. The ready branch colours the input green, sets the presenter to playing, shows
 * the OK icon and schedules a delayed callback tied to the host's lifecycle. The other branch
 * shows the OK icon hidden and the prompt visible instead.
 */
package app.learn.exam.view;

import android.view.View;

import app.sentence.util.SentenceTextKt;
import app.util2.CommonUtils;

import cn.quavovia.R;

import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel01Hand;

import app.base.activity.BaseActivity;

import java.util.concurrent.TimeUnit;

public class CheckAnswerListener implements View.OnClickListener {

    /**
     * The exam model whose public views, context, host and selected cards are read and changed on
     * every click.
     */
    public final AbsSentenceExamModel01Hand hand;

    public CheckAnswerListener(final AbsSentenceExamModel01Hand hand) {
        this.hand = hand;
    }

    @Override
    public void onClick(final View v) {
        final AbsSentenceExamModel01Hand model = this.hand;
        // Only the ready branch marks the answer correct; the other branch never calls setCorrect.
        if (model.isReady()) {
            model.mCheckButton.setVisibility(View.GONE);
            model.rootView.findViewById(R.id.btn_try).setVisibility(View.GONE);
            model.mLlPrompt.setVisibility(View.VISIBLE);
            model.mEditContent.setTextColor(model.context.getResources().getColor(R.color.color_43CC93));
            model.mEditContent.setEnabled(false);
            model.host.getPresenter().setPlaying(true);
            model.mIvExamOk.setVisibility(View.VISIBLE);
            // The ready branch shows only the OK icon, so the prompt text stays hidden.
            model.mTvPrompt.setVisibility(View.GONE);
            // Two seconds after a correct answer, CorrectAnswerConsumer runs with the model.
            io.reactivex.Observable<Long> timer = io.reactivex.Observable.timer(2000, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io());
            // Binding to the host's lifecycle lets the timer stream end with the host, so the
            // callback does not fire after the screen is gone.
            com.trello.rxlifecycle3.LifecycleTransformer<Long> transformer;
            // The host must be a BaseActivity or BaseFragment, otherwise this throws.
            if (model.host instanceof BaseActivity) {
                transformer = ((BaseActivity) model.host).bindToLifecycle();
            } else {
                if (!(model.host instanceof BaseFragment)) {
                    throw new IllegalArgumentException("view isn't activity or fragment");
                }
                transformer = ((BaseFragment) model.host).bindToLifecycle();
            }
            // The timer ticks on the io scheduler, and observeOn hands the tick to the Android
            // main thread before the consumer runs. Errors are only printed.
            timer.compose(transformer)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CorrectAnswerConsumer(model), Throwable::printStackTrace);
        } else {
            model.mCheckButton.setVisibility(View.GONE);
            model.rootView.findViewById(R.id.btn_try).setVisibility(View.GONE);
            model.mLlPrompt.setVisibility(View.VISIBLE);
            // Input turns red, and the prompt shows the sentence built from selectedCards in
            // green.
            model.mEditContent.setTextColor(model.context.getResources().getColor(R.color.color_FF6666));
            model.mEditContent.setEnabled(false);
            model.mTvPrompt.setText(SentenceTextKt.unCardsForSentence(model.selectedCards));
            CommonUtils.setTextColorRes(model.context, "context", R.color.color_43CC93, model.mTvPrompt);
            // The OK icon is hidden here because this branch marks the answer wrong.
            model.mIvExamOk.setVisibility(View.GONE);
            model.mTvPrompt.setVisibility(View.VISIBLE);
        }
    }
}
