/*
 * Handles taps in a pair-matching grid of character cards. The first tap stores its card as the
 * model's rootView, outlines it and disables it; the second tap disables every card and compares
 * its charId with rootView's. A match scales both cards up, tints them and 400 ms later hands off
 * to MatchedPairConsumer. A mismatch shakes both, flashes them red then white, clears rootView and
 * 400 ms later lets OptionsClickableConsumer re-enable unmatched cards.
 */
package app.syllable.learn.card2;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import app.model.entry.CharInfo;
import app.util2.CommonUtils;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.ui.syllable.syllable_models.AbsCharTestModel3;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class CardChoiceClickListener implements View.OnClickListener {
  public final AbsCharTestModel3 model;
  public final View view;
  /**
   * When true, each tap plays the character's audio if the model's audio is enabled.
   */
  public final boolean autoPlay;

  @Override
  public final void onClick(View clicked) {
    AbsCharTestModel3 encloseModel = this.model;
    AnimatorSet viewScale;
    AnimatorSet rootScale;
    View view = this.view;
    FrameLayout frameLayout;
    final boolean autoPlay = this.autoPlay;

    Objects.requireNonNull(encloseModel);
    io.reactivex.functions.Consumer<Throwable> errorHandler = Throwable::printStackTrace;
    VdsAgent.lambdaOnClick(clicked);
    // Each card's tag must be a CharInfo, since both taps of a pair cast it.
    CharInfo charInfo = (CharInfo) view.getTag();
    // A non-null rootView means this is the second tap of a pair.
    if (encloseModel.rootView != null) {
      if (autoPlay && encloseModel.audioEnabled) {
        encloseModel.playAudio(charInfo.getMelletia());
      }
      // Locks the whole grid until one of the delayed consumers decides which cards take taps
      // again.
      for (int index = 0; index < encloseModel.cardViews.size(); index++) {
        ((View) encloseModel.cardViews.get(index)).setClickable(false);
      }
      CharInfo firstChoice = (CharInfo) encloseModel.rootView.getTag();
      if (charInfo.getCharId() == firstChoice.getCharId()) {
        // With audio switched off, the matched character is still spoken once here.
        if (encloseModel.audioEnabled == false) {
          encloseModel.playAudio(charInfo.getMelletia());
        }
        encloseModel.hideFrameLayout(encloseModel.rootView);
        encloseModel.hideFrameLayout(view);
        View rootView = encloseModel.rootView;
        // Both cards grow from 90 % to full size in 400 ms, the same length as the timer before
        // the hand-off.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rootView, "scaleX", 0.9f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(rootView, "scaleY", 0.9f, 1f);
        rootScale = new AnimatorSet();
        rootScale.play(scaleX).with(scaleY);
        rootScale.setDuration(400L);
        rootScale.start();
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1f);
        viewScale = new AnimatorSet();
        viewScale.play(scaleX2).with(scaleY2);
        viewScale.setDuration(400L);
        viewScale.start();
        // Both cards are tinted to the same matched colour over 300 ms, which takes them out of
        // the white (-1) state that marks unmatched cards.
        ObjectAnimator.ofObject(encloseModel.rootView, "cardBackgroundColor", new ArgbEvaluator(), CommonUtils.getCardColor((CardView) encloseModel.rootView), CommonUtils.getColorInteger(encloseModel.context, "context", R.color.color_E1E9F6)).setDuration(300L).start();
        CommonUtils.animateColor(view, "cardBackgroundColor", new ArgbEvaluator(), new Object[] {CommonUtils.getCardColor((CardView) encloseModel.rootView), CommonUtils.getColorInteger(encloseModel.context, "context", R.color.color_E1E9F6)}, 300L);
        io.reactivex.Observable.timer(400L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new MatchedPairConsumer(encloseModel, charInfo, view), errorHandler);
      } else {
        encloseModel.rootView.startAnimation(AnimationUtils.loadAnimation(encloseModel.context, R.anim.anim_shake));
        view.startAnimation(AnimationUtils.loadAnimation(encloseModel.context, R.anim.anim_shake));
        encloseModel.hideFrameLayout(view);
        encloseModel.hideFrameLayout(encloseModel.rootView);
        // Red then -1, which as an ARGB int is opaque white, so the card reads as unmatched again.
        CommonUtils.animateColor(view, "cardBackgroundColor", new ArgbEvaluator(), new Object[] {CommonUtils.getCardColor((CardView) view), CommonUtils.getColorInteger(encloseModel.context, "context", R.color.color_FF6666), -1}, 300L);
        CommonUtils.animateColor(encloseModel.rootView, "cardBackgroundColor", new ArgbEvaluator(), new Object[] {CommonUtils.getCardColor((CardView) encloseModel.rootView), CommonUtils.getColorInteger(encloseModel.context, "context", R.color.color_FF6666), -1}, 300L);
        // Cleared now, so the first tap after the cards are re-enabled starts a new pair.
        encloseModel.rootView = null;
        io.reactivex.Observable.timer(400L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new OptionsClickableConsumer(encloseModel), errorHandler);
      }
      return;
    }
    // First tap of a pair: this card becomes the reference for the next tap.
    encloseModel.rootView = view;
    frameLayout = (FrameLayout) view.findViewById(R.id.frame_layout);
    frameLayout.setBackgroundResource(R.drawable.bg_word_model_6_select);
    frameLayout.setVisibility(View.VISIBLE);
    VdsAgent.onSetViewVisibility(frameLayout, View.VISIBLE);
    // The chosen card cannot be tapped again to pair with itself.
    encloseModel.rootView.setClickable(false);
    if (autoPlay && encloseModel.audioEnabled) {
      encloseModel.playAudio(charInfo.getMelletia());
    }
  }

  public CardChoiceClickListener(AbsCharTestModel3 model, View view, boolean autoPlay) {
    this.model = model;
    this.view = view;
    this.autoPlay = autoPlay;
  }
}
