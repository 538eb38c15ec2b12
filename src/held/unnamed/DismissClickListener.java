/*
 * Handles a click in one of two ways, chosen by the type passed to the constructor, after first
 * passing the click to VdsAgent.onClick. Type 0 casts target to SaveCodePopup and removes its
 * contentView from parentLayout. Type 1 casts secondTarget to BaseLearnFragment and calls
 * openCustomerService. Any other type throws NullPointerException.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import app.util.SaveCodePopup;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.ui.base.BaseLearnFragment;

public final class DismissClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object secondTarget;

    public DismissClickListener(int type, Object target, Object secondTarget) {
        this.type = type;
        this.target = target;
        this.secondTarget = secondTarget;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                VdsAgent.onClick(this, view);
                SaveCodePopup saveCodePopup = (SaveCodePopup) this.target;
                FrameLayout frameLayout = saveCodePopup.parentLayout;
                // When parentLayout is null the click ends here: only the VdsAgent call has been
                // made and the popup is left as it is.
                if (frameLayout != null) {
                    frameLayout.removeView(saveCodePopup.contentView);
                    return;
                }
                return;
            case 1:
                VdsAgent.onClick(this, view);
                ((BaseLearnFragment) this.secondTarget).openCustomerService();
                return;
            default:
                throw null;
        }
    }
}
