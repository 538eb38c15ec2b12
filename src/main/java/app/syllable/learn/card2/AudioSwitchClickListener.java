/*
 * Toggles the matching quiz's audio switch and copies its new state into the model's audioEnabled
 * flag and into the env field wordModel6AudioSwitch. It then passes that field name to
 * updateEntry.
 */
package app.syllable.learn.card2;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.ui.syllable.syllable_models.AbsCharTestModel3;
import com.ralnedex.lingoskill.unity.env.Env;

import java.util.Objects;

public final class AudioSwitchClickListener implements View.OnClickListener {
  public final AbsCharTestModel3 model;

  @Override
  public final void onClick(View view) {
    AbsCharTestModel3 encloseModel = this.model;
    Objects.requireNonNull(encloseModel);
    VdsAgent.lambdaOnClick(view);
    encloseModel.mSwichBtn.setChecked();
    // The state is read back after toggling, so the flag, the env field and the switch agree.
    boolean checked = encloseModel.audioEnabled = encloseModel.mSwichBtn.isChecked();
    Env env = encloseModel.env;
    env.wordModel6AudioSwitch = checked;
    env.updateEntry("wordModel6AudioSwitch");
  }

  public AudioSwitchClickListener(AbsCharTestModel3 model) {
    this.model = model;
  }
}
