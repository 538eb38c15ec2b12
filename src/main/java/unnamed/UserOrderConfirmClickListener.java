/*
 * A click listener for the order confirmation screen. Indexes 0 and 2 open the add-address screen
 * from the activity held by the UserOrderConfirmActivity.AddressObserver in target, and index 1
 * finishes that activity. Each branch reports the click to VdsAgent first, and any other index
 * throws a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.ui.base.UserAddressAddActivity;
import com.ralnedex.lingoskill.ui.base.UserOrderConfirmActivity;

public final class UserOrderConfirmClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object target;

    @Override // android.view.View.OnClickListener
    @Instrumented
    public final void onClick(View view) {
        int i = this.caseIndex;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    VdsAgent.onClick(this, view);
                    UserOrderConfirmActivity.AddressObserver observer = (UserOrderConfirmActivity.AddressObserver) this.target;
                    observer.activity.startActivity(new Intent(observer.activity, UserAddressAddActivity.class));
                    return;
                }
                throw null;
            }
            VdsAgent.onClick(this, view);
            UserOrderConfirmActivity.AddressObserver observer2 = (UserOrderConfirmActivity.AddressObserver) this.target;
            // Finishing the observer's activity closes the order confirmation screen itself, not
            // just a dialog.
            observer2.activity.finish();
            return;
        }
        VdsAgent.onClick(this, view);
        UserOrderConfirmActivity.AddressObserver observer3 = (UserOrderConfirmActivity.AddressObserver) this.target;
        observer3.activity.startActivity(new Intent(observer3.activity, UserAddressAddActivity.class));
    }

    /**
     * obj must be a UserOrderConfirmActivity.AddressObserver, which is a different type from the
     * address list's observer despite the shared simple name. It is cast only when a click
     * arrives.
     */
    public UserOrderConfirmClickListener(int i, Object obj) {
        this.caseIndex = i;
        this.target = obj;
    }
}
