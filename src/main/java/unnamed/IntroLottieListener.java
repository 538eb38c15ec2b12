/*
 * Starts looping intro-page Lottie animations once their composition loads, and falls back to
 * static views when that fails. Kind 0 drives the rule animation, with the title image as
 * fallback. Kind 1 drives the button animation, with the top button as fallback. Each branch looks
 * the view up again through the fragment held by an IntroPageBinder and returns early when the
 * view is absent. It then sets infinite repeats and plays only while the fragment is visible and
 * the view is not already animating.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ralnedex.lingoskill.R;

import app.billing.IntroPageBinder;

public final class IntroLottieListener implements com.airbnb.lottie.LottieOnCompositionLoadedListener {
    public final int kind;
    /**
     * Must be an IntroPageBinder. Its fragment field supplies the cached views and the visibility
     * check.
     */
    public final Object fragment;


    @Override
    public final void onCompositionLoaded(com.airbnb.lottie.LottieComposition lottieComposition) {
        switch (this.kind) {
            case 0:
                // A null lookup means there is no animation view to start or hide, so the listener
                // does nothing.
                if (((LottieAnimationView) ((IntroPageBinder) this.fragment).fragment.findCachedView(R.id.lottie_rule)) == null) {
                    return;
                }
                // The animation loops without end.
                try {
                    ((LottieAnimationView) ((IntroPageBinder) this.fragment).fragment.findCachedView(R.id.lottie_rule)).setRepeatCount(LottieDrawable.INFINITE);
                    // A fragment that is not visible keeps the repeat setting but is not started
                    // here.
                    if (!((IntroPageBinder) this.fragment).fragment.isVisible()) {
                        return;
                    }
                    // playAnimation() is called only when isAnimating() returns false.
                    if (!((LottieAnimationView) ((IntroPageBinder) this.fragment).fragment.findCachedView(R.id.lottie_rule)).isAnimating()) {
                        ((LottieAnimationView) ((IntroPageBinder) this.fragment).fragment.findCachedView(R.id.lottie_rule)).playAnimation();
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    // On any exception the animation is hidden and the static title image is
                    // shown.
                    LottieAnimationView lottieAnimationView = (LottieAnimationView) ((IntroPageBinder) this.fragment).fragment.findCachedView(R.id.lottie_rule);
                    lottieAnimationView.setVisibility(View.GONE);
                    ImageView imageView = (ImageView) ((IntroPageBinder) this.fragment).fragment.findCachedView(R.id.iv_title);
                    imageView.setVisibility(View.VISIBLE);
                    return;
                }
            case 1:
                if (((LottieAnimationView) ((IntroPageBinder) this.fragment).fragment.findCachedView(R.id.lottie_btn)) == null) {
                    return;
                }
                // Same flow as kind 0, but for the button animation.
                try {
                    ((LottieAnimationView) ((IntroPageBinder) this.fragment).fragment.findCachedView(R.id.lottie_btn)).setRepeatCount(LottieDrawable.INFINITE);
                    if (!((IntroPageBinder) this.fragment).fragment.isVisible()) {
                        return;
                    }
                    if (!((LottieAnimationView) ((IntroPageBinder) this.fragment).fragment.findCachedView(R.id.lottie_btn)).isAnimating()) {
                        ((LottieAnimationView) ((IntroPageBinder) this.fragment).fragment.findCachedView(R.id.lottie_btn)).playAnimation();
                        return;
                    }
                    return;
                } catch (Exception unused2) {
                    LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ((IntroPageBinder) this.fragment).fragment.findCachedView(R.id.lottie_btn);
                    lottieAnimationView2.setVisibility(View.GONE);
                    AppCompatButton appCompatButton = (AppCompatButton) ((IntroPageBinder) this.fragment).fragment.findCachedView(R.id.btn_top);
                    appCompatButton.setVisibility(View.VISIBLE);
                    // Reports the button becoming visible to the analytics agent. The kind 0
                    // fallback makes no such call for its image.
                    VdsAgent.onSetViewVisibility(appCompatButton, View.VISIBLE);
                    return;
                }
            default:
                // throw null raises a NullPointerException for any kind other than 0 or 1.
                throw null;
        }
    }

    public IntroLottieListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
