/*
 * Delayed half of AnswerAnimationListener's reveal, run on the main thread when the
 * lifecycle-bound timer fires. It passes the current character's mp3 path to the presenter's
 * showImage and slides the character and luoma lines up over 300 ms. It then makes any tap on the
 * item forward to mIvAudio.
 */
package app.syllable.lesson;

import com.ralnedex.lingoskill.ar.ui.syllable.models.ARSyllableTestModel01;

import app.util.AudioPathKt;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewCompat;

import io.reactivex.functions.Consumer;

public final class ShowAnswerConsumer implements Consumer {
    public final AnswerAnimationListener listener;

    public ShowAnswerConsumer(AnswerAnimationListener answerAnimationListener) {
        this.listener = answerAnimationListener;
    }

    @Override
    public final void accept(Object obj) {
        AnswerAnimationListener answerAnimationListener = this.listener;
        Long l = (Long) obj;
        // The path is built from currentChar when the timer fires, not when the timer was set.
        String audioFilePath = AudioPathKt.audioFilePath(answerAnimationListener.model.currentChar.getAudioName() + ".mp3");
        ARSyllableTestModel01 model = answerAnimationListener.model;
        model.presenter.showImage(audioFilePath, model.mIvAudio);
        ViewPropertyAnimatorCompat charAnimator = ViewCompat.animate(answerAnimationListener.model.mTvBtmChar);
        // Both lines use mTvBtmChar's height, so they rise by the same distance; a height of 0
        // leaves them in place.
        charAnimator.translationY((float) (-answerAnimationListener.model.mTvBtmChar.getHeight()));
        charAnimator.setDuration(300);
        charAnimator.start();
        ViewPropertyAnimatorCompat luomaAnimator = ViewCompat.animate(answerAnimationListener.model.mTvBtmLuoma);
        luomaAnimator.translationY((float) (-answerAnimationListener.model.mTvBtmChar.getHeight()));
        luomaAnimator.setDuration(300);
        luomaAnimator.start();
        answerAnimationListener.model.itemView.setOnClickListener(new AudioClickListener(answerAnimationListener));
    }
}
