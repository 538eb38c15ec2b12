/*
 * A MaterialDialog button callback that dismisses the dialog and starts MergeAccountActivity from
 * a UserInfoActivity, passing along the BindStatus given at construction. Indices 0 and 1 do the
 * same work: 0 inside its case, and 1 by falling out of the switch to the identical code below.
 * Any other index throws NullPointerException.
 */
package unnamed;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralnedex.lingoskill.http.object.BindStatus;
import com.ralnedex.lingoskill.ui.base.MergeAccountActivity;
import com.ralnedex.lingoskill.ui.base.UserInfoActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MergeAccountDialogListener
  implements MaterialDialog.SingleButtonCallback
{
  public final int index;
  public final Object activity;
  public final Object bindStatus;

  public MergeAccountDialogListener(int index, Object activity, Object bindStatus)
  {
    this.index = index;
    this.activity = activity;
    this.bindStatus = bindStatus;
  }

  @Override
  public final void onClick(MaterialDialog dialog2, DialogAction action)
  {
    switch (this.index)
    {
      default:
        throw null;
      case 0:
        Intrinsics.checkNotNullParameter(dialog2, "dialog");
        Intrinsics.checkNotNullParameter(action, "which");
        // The null checks just above reject a missing dialog or action, and the dialog is closed
        // before the merge screen's intent is built and started.
        dialog2.dismiss();
        UserInfoActivity localUserInfoActivity = (UserInfoActivity)this.activity;
        localUserInfoActivity.startActivity(MergeAccountActivity.Companion.newIntent(localUserInfoActivity, (BindStatus)this.bindStatus));
        return;
      case 1:
    }

    Intrinsics.checkNotNullParameter(dialog2, "dialog");
    Intrinsics.checkNotNullParameter(action, "which");
    dialog2.dismiss();
    UserInfoActivity localUserInfoActivity = (UserInfoActivity)this.activity;
    localUserInfoActivity.startActivity(MergeAccountActivity.Companion.newIntent(localUserInfoActivity, (BindStatus)this.bindStatus));
  }
}
