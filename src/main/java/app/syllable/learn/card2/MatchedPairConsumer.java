/*
 * Runs 400 ms after a successful pair in the matching grid. It hides both matched cards and copies
 * the matched character into the next slot of the top row. That slot then speaks the melletia when
 * tapped, and its colour reveal is scheduled. Last it clears rootView, advances clickCount and
 * re-enables only white cards, and it sets progress when no white card is left.
 */
package app.syllable.learn.card2;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.base.BaseApplication;
import app.model.entry.CharInfo;
import app.util2.CommonUtils;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.object.KOChar;
import com.ralnedex.lingoskill.ui.syllable.syllable_models.AbsCharTestModel3;

import java.util.concurrent.TimeUnit;

public final class MatchedPairConsumer implements io.reactivex.functions.Consumer {
  public final CharInfo charInfo;
  public final View view;
  public final AbsCharTestModel3 model;

  @Override public final void accept(Object t) {
    final AbsCharTestModel3 encloseModel = this.model;
    CharInfo charInfo;
    View it;
    Long longVal = (Long) t;

    View selectedView = encloseModel.rootView;
    selectedView.setVisibility(View.GONE);
    VdsAgent.onSetViewVisibility(selectedView, View.GONE);
    it = this.view;
    it.setVisibility(View.GONE);
    VdsAgent.onSetViewVisibility(it, View.GONE);
    earlyRet: {
      charInfo = this.charInfo;
      // clickCount picks the slot, so each match fills the next child; mLlTop needs a child for
      // each pair or getChildAt returns null.
      CardView cardView = (CardView) encloseModel.mLlTop.getChildAt(encloseModel.clickCount);
      cardView.setTag(charInfo);
      // Two dp rounded to pixels: at density 3.0, 3.0 * 2 + 0.5 = 6.5, which becomes 6.
      cardView.setCardElevation((int)(CommonUtils.getDisplayMetricsFrom(BaseApplication.AppContext, "BaseApplication.getContext()", "BaseApplication.getContext().resources").density * 2.0f + 0.5f));
      TextView topText = (TextView) cardView.findViewById(R.id.tv_top);
      TextView middleText = (TextView) cardView.findViewById(R.id.tv_middle);
      TextView bottomText = (TextView) cardView.findViewById(R.id.tv_bottom);
      CommonUtils.setThreeVisibility(topText, View.VISIBLE, topText, View.VISIBLE, bottomText, View.VISIBLE);
      VdsAgent.onSetViewVisibility(bottomText, View.VISIBLE);
      topText.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(topText, View.GONE);
      // The matched CharInfo must be a KOChar here or the cast fails.
      KOChar ko = (KOChar) charInfo;
      middleText.setText(ko.getCharacter());
      bottomText.setText(ko.getMelletia());
      cardView.setOnClickListener(new SpeakMelletiaClickListener(encloseModel, charInfo));
      encloseModel.pendingViews.add(cardView);
      io.reactivex.Observable.timer(400L, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CardColorRevealConsumer(encloseModel, cardView, topText, middleText), Throwable::printStackTrace);
      // Cleared so the next tap starts a new pair.
      encloseModel.rootView = null;
      encloseModel.clickCount++;
      for (int index = 0; index < encloseModel.cardViews.size(); index++) {
        it = (View) encloseModel.cardViews.get(index);
        // -1 is opaque white, the colour of cards not yet matched; tinted cards stay locked.
        if (((CardView) it).getCardBackgroundColor().getDefaultColor() == -1) {
          it.setClickable(true);
        }
        else {
          it.setClickable(false);
        }
      }
      // A white card is still unmatched, so the question is not finished yet
      for (int index = 0; index < encloseModel.cardViews.size(); index++) {
        it = (View) encloseModel.cardViews.get(index);
        if (((CardView) it).getCardBackgroundColor().getDefaultColor() == -1) {
          break earlyRet;
        }
      }
      // Reached only when no white card remains; otherwise the earlyRet block is left before this
      // call.
      encloseModel.presenter.getView().setProgressValue(2);
    }
  }

  public MatchedPairConsumer(AbsCharTestModel3 model, CharInfo charInfo, View view) {
    this.model = model;
    this.charInfo = charInfo;
    this.view = view;
  }
}
