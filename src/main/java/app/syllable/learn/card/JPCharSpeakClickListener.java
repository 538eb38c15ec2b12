/*
 * Click listener for a filled top-row card in the pairing exercise. Each tap plays the character's
 * getLuoMa audio through the model without checking the audio switch.
 */
package app.syllable.learn.card;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.japanskill.ui.syllable.syllable_model.JPCharTestModel3;
import com.ralnedex.lingoskill.object.JPChar;

public final class JPCharSpeakClickListener implements View.OnClickListener {
    public final JPCharTestModel3 model;
    public final JPChar character;

    public JPCharSpeakClickListener(JPCharTestModel3 model, JPChar character) {
        this.model = model;
        this.character = character;
    }

    @Override
    public final void onClick(View view) {
        VdsAgent.lambdaOnClick(view);
        this.model.playAudio(this.character.getLuoMa());
    }
}
