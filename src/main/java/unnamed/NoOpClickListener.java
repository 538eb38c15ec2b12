/*
 * Click listener whose two shared instances, kinds 0 and 1, only pass the click to
 * VdsAgent.onClick. Any other kind throws a NullPointerException on click.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener(0);
    public static final NoOpClickListener ALTERNATE_INSTANCE = new NoOpClickListener(1);
    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        switch (kind) {
            case 0:
            case 1:
                VdsAgent.onClick(this, view);
                return;
            default:
                throw null;
        }
    }
}
