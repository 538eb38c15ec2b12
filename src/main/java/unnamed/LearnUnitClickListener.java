/*
 * Sends clicks on a learn-unit row to BaseLearnUnitAdapter.animateUnitSelection, using the adapter
 * and holder captured at construction. Kind 0 passes true as the first flag and kind 1 passes
 * false; any other kind throws a NullPointerException when clicked.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.ui.learn.adapter.BaseLearnUnitAdapter;

public final class LearnUnitClickListener implements View.OnClickListener {

    public final Object adapter;
    public final Object holder;
    public final int kind;

    /**
     * Adapter and holder are stored as Object and cast on every click, so a wrong type fails with
     * ClassCastException only at click time.
     */
    public LearnUnitClickListener(int kind, Object adapter, Object holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            VdsAgent.onClick(this, view);
            BaseLearnUnitAdapter.animateUnitSelection((BaseLearnUnitAdapter) this.adapter, (BaseViewHolder) this.holder, true, false);
        } else if (kind == 1) {
            VdsAgent.onClick(this, view);
            BaseLearnUnitAdapter.animateUnitSelection((BaseLearnUnitAdapter) this.adapter, (BaseViewHolder) this.holder, false, false);
        } else {
            throw null;
        }
    }
}
