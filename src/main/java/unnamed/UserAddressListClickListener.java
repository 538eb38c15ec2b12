/*
 * A click listener for the address list screen. For index 0 or 1 it reports the click to VdsAgent
 * and opens the add-address screen from the activity held by the
 * UserAddressListActivity.AddressObserver in target. Both indexes do the same thing, and any other
 * index throws a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.ui.base.UserAddressAddActivity;
import com.ralnedex.lingoskill.ui.base.UserAddressListActivity;

public final class UserAddressListClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object target;

    @Override // android.view.View.OnClickListener
    @Instrumented
    public final void onClick(View view) {
        int i = this.caseIndex;
        if (i != 0) {
            if (i == 1) {
                VdsAgent.onClick(this, view);
                UserAddressListActivity.AddressObserver observer = (UserAddressListActivity.AddressObserver) this.target;
                // The observer's activity serves as both the launcher and the intent's context, so
                // the view's own context is not used.
                observer.activity.startActivity(new Intent(observer.activity, UserAddressAddActivity.class));
                return;
            }
            throw null;
        }
        VdsAgent.onClick(this, view);
        UserAddressListActivity.AddressObserver observer2 = (UserAddressListActivity.AddressObserver) this.target;
        observer2.activity.startActivity(new Intent(observer2.activity, UserAddressAddActivity.class));
    }

    /**
     * obj must be a UserAddressListActivity.AddressObserver. It is cast only at click time, so a
     * wrong type fails then with a ClassCastException.
     */
    public UserAddressListClickListener(int i, Object obj) {
        this.caseIndex = i;
        this.target = obj;
    }
}
