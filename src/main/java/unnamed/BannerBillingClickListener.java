/*
 * Click handler for the sale banner tracked by a SaleTitleObserver; both kinds start an activity
 * from the context of the observer's animationView. Kind 0 opens SaleRuleActivity, and kind 1 logs
 * the ClickBannerBillingIcon event with MobclickAgent and then opens Subscription2Activity. Any
 * other kind throws NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.billing.Subscription2Activity;
import com.ralnedex.lingoskill.ui.base.SaleRuleActivity;
import com.umeng.analytics.MobclickAgent;

import app.learn.banner.SaleTitleObserver;

public final class BannerBillingClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Stored as Object and cast to SaleTitleObserver on every click, so the wrong type only fails
     * with ClassCastException when a click arrives.
     */
    public final Object observer;

    @Override
    @Instrumented
    public final void onClick(View view) {
        int n = this.kind;
        if (n != 0) {
            if (n != 1) throw null;
            VdsAgent.onClick(this, view);
            // The event is logged before the activity starts, and both calls use the same view
            // context.
            MobclickAgent.onEvent(((SaleTitleObserver)this.observer).animationView.getContext(), "ClickBannerBillingIcon");
            ((SaleTitleObserver)this.observer).animationView.getContext().startActivity(new Intent(((SaleTitleObserver)this.observer).animationView.getContext(), Subscription2Activity.class));
            return;
        }
        VdsAgent.onClick(this, view);
        ((SaleTitleObserver)this.observer).animationView.getContext().startActivity(new Intent(((SaleTitleObserver)this.observer).animationView.getContext(), SaleRuleActivity.class));
    }

    public BannerBillingClickListener(int n, Object object) {
        this.kind = n;
        this.observer = object;
    }
}
