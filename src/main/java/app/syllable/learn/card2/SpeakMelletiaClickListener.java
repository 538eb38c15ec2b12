package app.syllable.learn.card2;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.ui.syllable.syllable_models.AbsCharTestModel3;

import app.model.entry.CharInfo;

import java.util.Objects;

/**
 * Tap handler for a filled slot card. It plays the melletia of the CharInfo captured when the
 * listener was built, not the view's current tag.
 */
public final class SpeakMelletiaClickListener implements View.OnClickListener {
  public final AbsCharTestModel3 model;
  public final CharInfo charInfo;

  @Override
  public final void onClick(View view) {
    AbsCharTestModel3 encloseModel = this.model;
    CharInfo charInfo;
    charInfo = this.charInfo;

    Objects.requireNonNull(encloseModel);
    VdsAgent.lambdaOnClick(view);
    encloseModel.playAudio(charInfo.getMelletia());
  }

  public SpeakMelletiaClickListener(AbsCharTestModel3 model, CharInfo charInfo) {
    this.model = model;
    this.charInfo = charInfo;
  }
}
