/*
 * Toggles the audio switch of a JPCharTestModel3 exercise when tapped. It copies the switch's
 * resulting checked state into the model's audioEnabled flag and into env, then saves that env
 * entry by name.
 */
package app.syllable.learn.card;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model.JPCharTestModel3;

public final class AudioSwitchClickListener implements View.OnClickListener {
    public final JPCharTestModel3 model;

    public AudioSwitchClickListener(JPCharTestModel3 model) {
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        JPCharTestModel3 model = this.model;
        VdsAgent.lambdaOnClick(view);
        model.mSwichBtn.setChecked();
        // The state is read back after setChecked, so the flag matches what the switch now shows.
        model.audioEnabled = model.mSwichBtn.isChecked();
        model.env.wordModel6AudioSwitch = model.audioEnabled;
        model.env.updateEntry("wordModel6AudioSwitch");
    }
}
