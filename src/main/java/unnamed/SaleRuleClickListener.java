/*
 * Click handler that opens SaleRuleActivity from the fragment held by an IntroPageBinder, building
 * the Intent from fragment.requireContext(). Kinds 0, 1 and 2 behave identically, and any other
 * kind throws NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.ui.base.SaleRuleActivity;

import app.billing.IntroPageBinder;

public final class SaleRuleClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Cast to IntroPageBinder on every click; only its fragment field is read.
     */
    public final Object binder;

    @Override
    @Instrumented
    public final void onClick(View view) {
        int n = this.kind;
        if (n != 0) {
            if (n != 1) {
                if (n != 2) throw null;
                // requireContext throws IllegalStateException when the fragment is not attached to
                // a context, so a click at that point fails before any activity starts.
                VdsAgent.onClick(this, view);
                ((IntroPageBinder)this.binder).fragment.startActivity(new Intent(((IntroPageBinder)this.binder).fragment.requireContext(), SaleRuleActivity.class));
                return;
            }
            VdsAgent.onClick(this, view);
            ((IntroPageBinder)this.binder).fragment.startActivity(new Intent(((IntroPageBinder)this.binder).fragment.requireContext(), SaleRuleActivity.class));
            return;
        }
        VdsAgent.onClick(this, view);
        ((IntroPageBinder)this.binder).fragment.startActivity(new Intent(((IntroPageBinder)this.binder).fragment.requireContext(), SaleRuleActivity.class));
    }

    public SaleRuleClickListener(int n, Object object) {
        this.kind = n;
        this.binder = object;
    }
}
