/*
 * Checks the arranged sentence when the check button is tapped. Each slot in examModel.mFlexTop
 * turns green where its word matches the expected word at the same index. examModel.isReady() then
 * decides whether the button says correct or wrong. On a wrong answer, SentenceWrongAnswerAnimator
 * is scheduled after 300 ms to reveal the answer. Either way the button is disabled and
 * SentenceNextStepConsumer is scheduled to go back: after 300 ms if correct, or 3000 ms if wrong,
 * so the reveal steps come first.
 */
package app.learn.exam.view;

import android.view.View;
import android.widget.TextView;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.base.ui.BaseFragment;
import com.ralnedex.lingoskill.object.Word;
import com.ralnedex.lingoskill.ui.learn.exam_model.AbsSentenceExamModel02;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.base.activity.BaseActivity;
import app.learn.presenter.exam.StudyView;
import app.util2.CommonUtils;
import io.reactivex.functions.Consumer;

public final class SentenceCheckClickListener implements View.OnClickListener {
    public final AbsSentenceExamModel02 examModel;

    @Override
    public final void onClick(View view) {
        // Errors from both timers are printed and otherwise dropped.
        Consumer<Throwable> consumer = Throwable::printStackTrace;
        VdsAgent.lambdaOnClick(view);
        // Words of type 1 are left out, so index i of expectedWords is the word wanted in slot i;
        // sentence words A, B (type 1), C give expectedWords A, C, so slot 1 must hold C.
        ArrayList expectedWords = new ArrayList();
        for (Word word : this.examModel.sentenceWords) {
            if (word.getWordType() != 1) {
                expectedWords.add(word);
            }
        }
        for (int i = 0; i < this.examModel.mFlexTop.getChildCount(); i++) {
            View childAt = this.examModel.mFlexTop.getChildAt(i);
            Word placedWord = (Word) childAt.getTag();
            View bottomView = (View) childAt.getTag(R.id.bottom_view);
            // A slot with no bottom view ends the click at once, before any button change or timer
            // is set.
            if (bottomView == null) {
                return;
            }
            bottomView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(bottomView, View.INVISIBLE);
            TextView topTextView = childAt.findViewById(R.id.tv_top);
            TextView middleTextView = childAt.findViewById(R.id.tv_middle);
            TextView bottomTextView = childAt.findViewById(R.id.tv_bottom);
            // Only matching slots are recoloured; a slot with a null tag, or past the end of
            // expectedWords, keeps its colour.
            if (placedWord != null && i < expectedWords.size() && placedWord.getWord().equals(((Word) expectedWords.get(i)).getWord())) {
                CommonUtils.setTextColorRes(this.examModel.context, "context", R.color.color_43CC93, topTextView);
                CommonUtils.setTextColorRes(this.examModel.context, "context", R.color.color_43CC93, middleTextView);
                CommonUtils.setTextColorRes(this.examModel.context, "context", R.color.color_43CC93, bottomTextView);
            }
        }
        long delay = 300;
        if (this.examModel.isReady()) {
            this.examModel.host.getPresenter().setPlaying(true);
            this.examModel.mCheckButton.setText(R.string.correct);
            this.examModel.mCheckButton.setTextColor(this.examModel.context.getResources().getColor(R.color.color_43CC93));
        } else {
            this.examModel.host.getPresenter().setPlaying(false);
            this.examModel.mCheckButton.setText(R.string.wrong);
            this.examModel.mCheckButton.setTextColor(this.examModel.context.getResources().getColor(R.color.color_FF6666));
            StudyView host = this.examModel.host;
            com.trello.rxlifecycle3.LifecycleTransformer transformer;
            // Timers are bound to the host's lifecycle; a host that is neither BaseActivity nor
            // BaseFragment throws IllegalArgumentException.
            if (host instanceof BaseActivity) {
                transformer = ((BaseActivity) host).bindToLifecycle();
            } else {
                if (!(host instanceof BaseFragment)) {
                    throw new IllegalArgumentException("view isn't activity or fragment");
                }
                transformer = ((BaseFragment) host).bindToLifecycle();
            }
            io.reactivex.Observable.timer(300, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).compose(transformer).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SentenceWrongAnswerAnimator(this.examModel, expectedWords), consumer);
            // The 3000 ms wait leaves room for the reveal, whose own timers start 300 ms after
            // this one fires.
            delay = 3000;
        }
        // Clearing the listener and background blocks a second check while the timers are pending.
        this.examModel.mCheckButton.setOnClickListener(null);
        this.examModel.mCheckButton.setBackgroundResource(0);
        StudyView host = this.examModel.host;
        com.trello.rxlifecycle3.LifecycleTransformer transformer;
        if (host instanceof BaseActivity) {
            transformer = ((BaseActivity) host).bindToLifecycle();
        } else {
            if (!(host instanceof BaseFragment)) {
                throw new IllegalArgumentException("view isn't activity or fragment");
            }
            transformer = ((BaseFragment) host).bindToLifecycle();
        }
        io.reactivex.Observable.timer(delay, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).compose(transformer).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SentenceNextStepConsumer(this.examModel), consumer);
    }

    public SentenceCheckClickListener(AbsSentenceExamModel02 examModel) {
        this.examModel = examModel;
    }
}
