/*
 * Handles a tap on a bottom pinyin option. It passes the tapped character's audio path to the
 * presenter, reads the audio's length, and then animates the pinyin view onto the character view
 * over 300 ms. An AnswerAnimationListener that carries the measured length is attached to that
 * animation and continues the sequence when the move ends. The AnimatorSet and its listener are
 * both stored on the model.
 */
package app.syllable.lesson;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.google.android.exoplayer2.util.Log;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.ar.ui.syllable.models.ARSyllableTestModel01;
import com.ralnedex.lingoskill.object.ARChar;

import kotlin.jvm.internal.Intrinsics;

public final class PinyinToCharClickListener implements View.OnClickListener {
    public final ARSyllableTestModel01 model;

    public PinyinToCharClickListener(ARSyllableTestModel01 model) {
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        ARSyllableTestModel01 model = this.model;
        VdsAgent.lambdaOnClick(view);
        // The view's tag must hold this option's ARChar; any other tag type throws
        // ClassCastException.
        ARChar arChar = (ARChar) view.getTag();
        model.mTvBottomPinyin.getText().toString();
        String audioPath = model.getAudioPath(arChar);
        StringBuilder stringBuilder = new StringBuilder("mTvBottomPinyin: ");
        stringBuilder.append(audioPath);
        Log.d("ARSyllableTestModel01", stringBuilder.toString());
        model.presenter.showImage(audioPath, model.mIvAudio);
        // audio length in milliseconds, 0 when it cannot be read
        long durationMillis = 0;
        Intrinsics.checkNotNullParameter(audioPath, "path");
        System.currentTimeMillis();
        // Any failure while reading the file, including a duration that is not a number, is
        // printed and leaves the length at 0. A length of 0 makes the final reveal start without a
        // delay.
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            String durationText;
            try {
                mediaMetadataRetriever.setDataSource(audioPath);
                durationText = mediaMetadataRetriever.extractMetadata(9);
            } finally {
                // The finally block frees the retriever even when setDataSource throws.
                mediaMetadataRetriever.release();
            }
            if (durationText == null) {
                durationText = "0";
            }
            Intrinsics.checkNotNullExpressionValue(durationText, "mediaMetadataRetriever.e…TADATA_KEY_DURATION)?:\"0\"");
            float duration = (float) Integer.parseInt(durationText);
            float divisor = 1.0f;
            durationMillis = (long) ((int) (duration / divisor));
            System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int[] charLocation = new int[2];
        int[] pinyinLocation = new int[2];
        model.mTvBtmChar.getLocationOnScreen(charLocation);
        model.mTvBottomPinyin.getLocationOnScreen(pinyinLocation);
        // Only the pinyin point is moved to its centre; the character point stays at its top-left
        // corner. So the offsets bring the pinyin centre onto the character's top-left. Example:
        // character at (100,400) and a 60×40 pinyin at (300,900) give a centre of (330,920) and
        // offsets of (-230,-520).
        pinyinLocation[0] = pinyinLocation[0] + (model.mTvBottomPinyin.getWidth() / 2);
        pinyinLocation[1] = pinyinLocation[1] + (model.mTvBottomPinyin.getHeight() / 2);
        View target = model.mTvBottomPinyin;
        float[] values = new float[1];
        values[0] = (float) (charLocation[0] - pinyinLocation[0]);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(target, "translationX", values);
        target = model.mTvBottomPinyin;
        values = new float[1];
        values[0] = (float) (charLocation[1] - pinyinLocation[1]);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(target, "translationY", values);
        // The luoma line is hidden but keeps its space during the move.
        model.mTvBottomLuoma.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(model.mTvBottomLuoma, View.INVISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        model.animatorSet = animatorSet;
        animatorSet.play(translationX).with(translationY);
        model.animatorSet.setDuration(300);
        // The measured length travels with the listener, and the listener uses it to decide
        // whether the final reveal waits.
        AnswerAnimationListener answerAnimationListener = new AnswerAnimationListener(model, durationMillis);
        model.animatorListener = answerAnimationListener;
        model.animatorSet.addListener(answerAnimationListener);
        model.animatorSet.start();
    }
}
