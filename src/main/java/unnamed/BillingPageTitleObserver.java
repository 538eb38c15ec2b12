/*
 * An androidx Observer that, on each change, writes one title from a BillingPageConfig into a
 * TextView, with the index fixed at construction choosing which title. Both fields are typed
 * Object and cast on every call, so the view must be a TextView and each emitted value a
 * BillingPageConfig.
 */
package unnamed;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ralnedex.lingoskill.object.BillingPageConfig;

public final class BillingPageTitleObserver<T>
  implements Observer<T>
{
  public final int index;
  public final Object textView;

  public BillingPageTitleObserver(int index, Object textView)
  {
    this.index = index;
    this.textView = textView;
  }

  @Override
  public final void onChanged(Object billingConfig)
  {
    switch (this.index)
    {
      default:
        throw null;
      case 1:
      case 3:
      {
        BillingPageConfig config = (BillingPageConfig)billingConfig;

        ((TextView)this.textView).setText(config.getSummerBenefitsTitle());
        return;
      }
      case 2:
      {
        BillingPageConfig config = (BillingPageConfig)billingConfig;

        ((TextView)this.textView).setText(config.getNewUserPopPage().getTitle());
        return;
      }
      // Index 0 leaves the switch and falls to the short sale title set below.
      case 0:
    }

    BillingPageConfig config = (BillingPageConfig)billingConfig;
    ((TextView)this.textView).setText(config.getSaleTitleShortText());
  }
}
