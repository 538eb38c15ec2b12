/*
 * Timer callback that follows a mismatch in the matching grid. It walks every card, makes white
 * ones clickable and makes all others, already matched, unclickable. The emitted timer value is
 * ignored.
 */
package app.syllable.learn.card2;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.ralnedex.lingoskill.ui.syllable.syllable_models.AbsCharTestModel3;

public final class OptionsClickableConsumer implements io.reactivex.functions.Consumer {
  public final AbsCharTestModel3 model;

  @Override public final void accept(Object t) {
    AbsCharTestModel3 encloseModel = this.model;
    View it;
    Long value = (Long) t;
    for (int index = 0; index < encloseModel.cardViews.size(); index++) {
      it = (View) encloseModel.cardViews.get(index);
      // Only cards that are still white (unmatched) stay clickable
      if (((CardView) it).getCardBackgroundColor().getDefaultColor() == -1) {
        it.setClickable(true);
      } else {
        it.setClickable(false);
      }
    }
  }

  public OptionsClickableConsumer(AbsCharTestModel3 model) {
    this.model = model;
  }
}
