/*
 * Click handler for a popup held by an IxneViaHolder. Kind 0 turns off the isAudioModelAsk flag,
 * passes that entry name to env.updateEntry and closes the popup; kind 1 only closes the popup,
 * and any other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import app.ixnevia.IxneViaHolder;

public final class AudioModelAskClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;

    @Override
    @Instrumented
    public final void onClick(View view) {
        int n = this.kind;
        if (n != 0) {
            if (n != 1) throw null;
            VdsAgent.onClick(this, view);
            ((IxneViaHolder)this.holder).dismissPopup();
            return;
        }
        // The field is set before updateEntry is called with its name, so the update sees false.
        VdsAgent.onClick(this, view);
        ((IxneViaHolder)this.holder).env.isAudioModelAsk = false;
        ((IxneViaHolder)this.holder).env.updateEntry("isAudioModelAsk");
        ((IxneViaHolder)this.holder).dismissPopup();
    }

    public AudioModelAskClickListener(int n, Object object) {
        this.kind = n;
        this.holder = object;
    }
}
