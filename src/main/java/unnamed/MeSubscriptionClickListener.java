/*
 * A click listener that reports the click to VdsAgent and opens Subscription2Activity from a
 * MeFragment, building the Intent with the fragment's required context. Indices 0 and 1 end in the
 * same launch: 0 returns inside the switch, while 1 falls through to the launch after it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.billing.Subscription2Activity;
import com.ralnedex.lingoskill.ui.base.MeFragment;

public final class MeSubscriptionClickListener
  implements View.OnClickListener
{
  public final int index;
  public final Object fragment;

  public MeSubscriptionClickListener(int index, Object fragment)
  {
    this.index = index;
    this.fragment = fragment;
  }

  @Override
  @Instrumented
  public final void onClick(View v)
  {
    switch (this.index)
    {
      // Other indices throw NullPointerException before any launch.
      default:
        throw null;
      case 0:
        VdsAgent.onClick(this, v);
        Object meFragment = this.fragment;
        ((MeFragment)meFragment).startActivity(new Intent(((MeFragment)meFragment).requireContext(), Subscription2Activity.class));
        return;
      case 1:
        VdsAgent.onClick(this, v);
    }
    Object meFragment = this.fragment;
    ((MeFragment)meFragment).startActivity(new Intent(((MeFragment)meFragment).requireContext(), Subscription2Activity.class));
  }
}
