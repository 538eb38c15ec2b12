/*
 * RxJava Consumer that hides the frameLockPrompt FrameLayout by setting it to GONE, whatever value
 * the stream emits. Kinds 0 and 1 do the same thing along separate paths, and any other kind
 * throws NullPointerException when accept is called.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class HidePromptConsumer<T> implements io.reactivex.functions.Consumer {
    public final int kind;
    /**
     * Cast to FrameLayout on every call, so a wrong type fails only when a value arrives.
     */
    public final Object frameLockPrompt;

    @Override
    public final void accept(Object object) {
        switch (this.kind) {
            case 0: {
                FrameLayout frameLayout = (FrameLayout)this.frameLockPrompt;
                // A null layout throws NullPointerException whose message names frameLockPrompt.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameLayout, "frameLockPrompt");
                // The same value is reported to VdsAgent so the two stay in step.
                frameLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(frameLayout, View.GONE);
                return;
            }
            case 1:
                break;
            default:
                throw null;
        }
        FrameLayout frameLayout = (FrameLayout)this.frameLockPrompt;
        // Kind 1 runs the same null check and hide steps as kind 0.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameLayout, "frameLockPrompt");
        frameLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(frameLayout, View.GONE);
    }

    public HidePromptConsumer(int n, Object object) {
        this.kind = n;
        this.frameLockPrompt = object;
    }
}
