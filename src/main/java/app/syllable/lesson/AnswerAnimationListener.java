/*
 * Runs when the animation that moves the tapped pinyin onto the character ends. It adds the placed
 * character to the bottom text, resets the moved views, and then either shows the next character
 * or, once currentIndex passes the last entry of charList, reveals the finished syllable. The
 * reveal hides both bottom lines, sets progress to 2 and slides the character and luoma lines up
 * over 300 ms. When the audio length is over 300 ms, that slide waits on an RxJava timer bound to
 * the hosting activity or fragment and is finished by ShowAnswerConsumer. All state is read from
 * and written to the shared ARSyllableTestModel01.
 */
package app.syllable.lesson;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.ar.ui.syllable.models.ARSyllableTestModel01;
import com.ralnedex.lingoskill.base.ui.BaseFragment;

import app.util.AudioPathKt;

import app.base.activity.BaseActivity;
import app.lessonindex.contract.SyllableIndexView;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewCompat;

public class AnswerAnimationListener extends AnimatorListenerAdapter {
    /**
     * Length of the tapped audio in milliseconds, as measured by PinyinToCharClickListener; it is
     * 0 when the file could not be read.
     */
    public final long delayMillis;
    public final ARSyllableTestModel01 model;

    public AnswerAnimationListener(ARSyllableTestModel01 model, long delay) {
        this.model = model;
        this.delayMillis = delay;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // All work is skipped when the pinyin view is null.
        if (this.model.mTvBottomPinyin != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // Rebuilds the text from index 0 through currentIndex inclusive, and the size check
            // keeps the loop inside charList. Example: currentIndex 1 with three characters gives
            // the first two characters.
            for (int i = 0; i <= this.model.currentIndex; i++) {
                if (i < this.model.charList.size()) {
                    stringBuilder.append(this.model.charList.get(i).getCharacter());
                }
            }
            this.model.mTvBtmChar.setText(stringBuilder);
            // The click animation moved the pinyin and luoma lines, so their translation is zeroed
            // to put them back for the next character.
            this.model.mTvBottomPinyin.setTranslationX(0.0f);
            this.model.mTvBottomPinyin.setTranslationY(0.0f);
            this.model.mTvBottomLuoma.setTranslationX(0.0f);
            this.model.mTvBottomLuoma.setTranslationY(0.0f);
            // The index advances before the check. With three characters it goes 0, 1, 2, 3, and
            // only the third animation end reaches the reveal below.
            this.model.currentIndex = this.model.currentIndex + 1;
            if (this.model.currentIndex < this.model.charList.size()) {
                this.model.showCurrentChar();
                return;
            }
            // every character is placed: show the whole syllable
            this.model.mTvBtmLuoma.setText(this.model.currentChar.getMelletia());
            this.model.mTvBottomPinyin.setOnClickListener(null);
            // Both bottom lines leave the layout once the syllable is complete.
            this.model.mTvBottomPinyin.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.model.mTvBottomPinyin, View.GONE);
            this.model.mTvBottomLuoma.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.model.mTvBottomLuoma, View.GONE);
            this.model.presenter.getView().setProgressValue(2);
            this.model.mWaveView.stopImmediately();
            // The slide is timed to end as the audio ends. With 1200 ms of audio the timer waits
            // 900 ms and the 300 ms slide fills the rest. At 300 ms or less the slide starts at
            // once.
            if (this.delayMillis > 300) {
                io.reactivex.Observable<Long> timer = io.reactivex.Observable.timer(this.delayMillis - 300, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io());
                SyllableIndexView syllableIndexView = this.model.presenter.getView();
                // The timer stream is tied to the host's lifecycle, and a view that is neither a
                // BaseActivity nor a BaseFragment throws here.
                Intrinsics.checkNotNullParameter(syllableIndexView, "view");
                io.reactivex.Observable<Long> observeOn;
                com.trello.rxlifecycle3.LifecycleTransformer<Long> transformer;
                if (syllableIndexView instanceof BaseActivity) {
                    transformer = ((BaseActivity) syllableIndexView).bindToLifecycle();
                    Intrinsics.checkNotNullExpressionValue(transformer, "(view as BaseActivity).bindToLifecycle()");
                } else if (syllableIndexView instanceof BaseFragment) {
                    transformer = ((BaseFragment) syllableIndexView).bindToLifecycle();
                    Intrinsics.checkNotNullExpressionValue(transformer, "(view as BaseFragment).bindToLifecycle()");
                } else {
                    throw new IllegalArgumentException("view isn't activity or fragment");
                }
                // The timer emits on an io thread, so delivery is moved to the main thread before
                // any views are touched.
                observeOn = timer.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                observeOn.compose(transformer).subscribe(new ShowAnswerConsumer(this), Throwable::printStackTrace);
                return;
            }
            // These are the same steps as ShowAnswerConsumer.accept, run here without waiting.
            String audioFilePath = AudioPathKt.audioFilePath(this.model.currentChar.getAudioName() + ".mp3");
            this.model.presenter.showImage(audioFilePath, this.model.mIvAudio);
            ViewPropertyAnimatorCompat charAnimator = ViewCompat.animate(this.model.mTvBtmChar);
            charAnimator.translationY((float) (-this.model.mTvBtmChar.getHeight()));
            charAnimator.setDuration(300);
            charAnimator.start();
            ViewPropertyAnimatorCompat luomaAnimator = ViewCompat.animate(this.model.mTvBtmLuoma);
            luomaAnimator.translationY((float) (-this.model.mTvBtmChar.getHeight()));
            luomaAnimator.setDuration(300);
            luomaAnimator.start();
            // From now on, a tap anywhere on the item is forwarded to mIvAudio.
            this.model.itemView.setOnClickListener(new AudioReplayClickListener(this));
        }
    }
}
