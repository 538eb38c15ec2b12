/*
 * Handles a tap on a card in the JPCharTestModel3 pairing exercise, using model.placeholderView as
 * the shared state: null means no card is waiting, otherwise it holds the first card chosen. A
 * first tap stores the card, shows its selection frame and locks it. A second tap locks all cards
 * and compares character ids. On a match, both cards are scaled and faded, and after 400 ms
 * MatchedPairRevealConsumer takes over. On a mismatch, both cards shake and flash red then white,
 * the selection is cleared, and after 400 ms CardClickableConsumer re-enables the white cards.
 */
package app.syllable.learn.card;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model.JPCharTestModel3;
import com.ralnedex.lingoskill.object.JPChar;

import app.util2.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public final class CardSelectClickListener implements View.OnClickListener {
    public final JPCharTestModel3 model;
    public final View card;
    /**
     * When true and audio is on, each tap speaks the tapped card's character.
     */
    public final boolean playOnSelect;

    public CardSelectClickListener(JPCharTestModel3 model, View card, boolean playOnSelect) {
        this.model = model;
        this.card = card;
        this.playOnSelect = playOnSelect;
    }

    @Override
    public final void onClick(View view) {
        JPCharTestModel3 model = this.model;
        View card = this.card;
        boolean playOnSelect = this.playOnSelect;
        // Errors from the two timers below are only printed as a stack trace.
        Consumer<Throwable> consumer = Throwable::printStackTrace;
        VdsAgent.lambdaOnClick(view);
        // Every card's tag must be a JPChar, or this cast throws.
        JPChar character = (JPChar) card.getTag();
        if (model.placeholderView != null) {
            // A card is already selected: compare it with this one
            if (playOnSelect && model.audioEnabled) {
                model.playAudio(character.getLuoMa());
            }
            for (int i = 0; i < model.cardViews.size(); i++) {
                // Every card is locked first, so no third tap can land while the animations and
                // 400 ms timers run.
                model.cardViews.get(i).setClickable(false);
            }
            JPChar selectedChar = (JPChar) model.placeholderView.getTag();
            // Cards are matched by char id rather than by view, so two distinct cards carrying the
            // same id count as a pair.
            if (character.getCharId() == selectedChar.getCharId()) {
                // With tap audio off, a match still plays the getMelletia audio.
                if (!model.audioEnabled) {
                    model.playAudio(character.getLuoMa());
                }
                model.hideFrame(model.placeholderView);
                model.hideFrame(card);
                View selectedView = model.placeholderView;
                // Both cards pop from 90% to full size over 400 ms, the same length as the timer
                // that follows.
                ObjectAnimator selectedScaleX = ObjectAnimator.ofFloat(selectedView, "scaleX", new float[]{0.9f, 1.0f});
                ObjectAnimator selectedScaleY = ObjectAnimator.ofFloat(selectedView, "scaleY", new float[]{0.9f, 1.0f});
                AnimatorSet selectedSet = new AnimatorSet();
                selectedSet.play(selectedScaleX).with(selectedScaleY);
                selectedSet.setDuration(400L);
                selectedSet.start();
                ObjectAnimator cardScaleX = ObjectAnimator.ofFloat(card, "scaleX", new float[]{0.9f, 1.0f});
                ObjectAnimator cardScaleY = ObjectAnimator.ofFloat(card, "scaleY", new float[]{0.9f, 1.0f});
                AnimatorSet cardSet = new AnimatorSet();
                cardSet.play(cardScaleX).with(cardScaleY);
                cardSet.setDuration(400L);
                cardSet.start();
                ObjectAnimator.ofObject(model.placeholderView, "cardBackgroundColor", new ArgbEvaluator(), new Object[]{CommonUtils.getCardColor((CardView) model.placeholderView), CommonUtils.getColorInteger(model.context, "context", R.color.color_E1E9F6)}).setDuration(300).start();
                // Both backgrounds fade from the first card's colour, not each card's own, to
                // colour_E1E9F6. A card that is no longer white stays unclickable in every later
                // clickability check.
                CommonUtils.animateColor(card, "cardBackgroundColor", new ArgbEvaluator(), new Object[]{CommonUtils.getCardColor((CardView) model.placeholderView), CommonUtils.getColorInteger(model.context, "context", R.color.color_E1E9F6)}, 300L);
                // placeholderView is left set here because MatchedPairRevealConsumer reads it
                // after the delay and clears it itself.
                io.reactivex.Observable.timer(400, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MatchedPairRevealConsumer(model, character, card), consumer);
                return;
            }
            model.placeholderView.startAnimation(AnimationUtils.loadAnimation(model.context.getApplicationContext(), R.anim.anim_shake));
            card.startAnimation(AnimationUtils.loadAnimation(model.context.getApplicationContext(), R.anim.anim_shake));
            model.hideFrame(card);
            model.hideFrame(model.placeholderView);
            // This is a three-stop fade: from the current colour to colour_FF6666, then to -1
            // (white). Both cards therefore end white and count as unmatched again.
            CommonUtils.animateColor(card, "cardBackgroundColor", new ArgbEvaluator(), new Object[]{CommonUtils.getCardColor((CardView) card), CommonUtils.getColorInteger(model.context, "context", R.color.color_FF6666), -1}, 300L);
            CommonUtils.animateColor(model.placeholderView, "cardBackgroundColor", new ArgbEvaluator(), new Object[]{CommonUtils.getCardColor((CardView) model.placeholderView), CommonUtils.getColorInteger(model.context, "context", R.color.color_FF6666), -1}, 300L);
            // The selection is cleared at once, before the timer fires, so the next tap starts a
            // new pair.
            model.placeholderView = null;
            io.reactivex.Observable.timer(400, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CardClickableConsumer(model), consumer);
            return;
        }
        model.placeholderView = card;
        FrameLayout frameLayout = (FrameLayout) card.findViewById(R.id.frame_layout);
        frameLayout.setBackgroundResource(R.drawable.bg_word_model_6_select);
        frameLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);
        // The pending card is locked, so tapping it again cannot pair it with itself.
        model.placeholderView.setClickable(false);
        if (playOnSelect && model.audioEnabled) {
            model.playAudio(character.getLuoMa());
        }
    }
}
