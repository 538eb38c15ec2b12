/*
 * A dialog button callback that dismisses the dialog and then opens the merge-account screen. It
 * uses the held BindPhoneActivity as the launcher and puts the held BindStatus into the intent
 * built by MergeAccountActivity.Companion.newIntent. Indexes 0 and 1 take the same steps, and any
 * other index throws a NullPointerException.
 */
package unnamed;

import android.app.Activity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralnedex.lingoskill.http.object.BindStatus;
import com.ralnedex.lingoskill.ui.base.BindPhoneActivity;
import com.ralnedex.lingoskill.ui.base.MergeAccountActivity;

public final class BindPhoneDialogListener implements MaterialDialog.SingleButtonCallback {
    public final int caseIndex;
    /**
     * Must be a BindPhoneActivity, and bindStatus must be a BindStatus. Both are cast without a
     * check only when a button is pressed, so a wrong type shows up as a ClassCastException at
     * click time, not at construction.
     */
    public final Object target;
    public final Object bindStatus;

    @Override // com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback
    public final void onClick(MaterialDialog dialog2, DialogAction dialogAction) {
        int i = this.caseIndex;
        if (i != 0) {
            if (i == 1) {
                dialog2.dismiss();
                BindPhoneActivity bindPhoneActivity = (BindPhoneActivity) this.target;
                bindPhoneActivity.startActivity(MergeAccountActivity.Companion.newIntent(bindPhoneActivity, (BindStatus) this.bindStatus));
                return;
            }
            throw null;
        }
        dialog2.dismiss();
        Activity bindPhoneActivity = (BindPhoneActivity) this.target;
        bindPhoneActivity.startActivity(MergeAccountActivity.Companion.newIntent(bindPhoneActivity, (BindStatus) this.bindStatus));
    }

    public BindPhoneDialogListener(int caseIndex, Object target, Object bindStatus) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.bindStatus = bindStatus;
    }
}
