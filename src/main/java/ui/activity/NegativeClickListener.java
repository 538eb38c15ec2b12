/*
 * Negative-button handler for the permission prompt. It always closes the dialog, and it finishes
 * the activity only when requestCode is 16, leaving it open for any other code.
 */
package ui.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NegativeClickListener implements DialogInterface.OnClickListener {
	public final BaseActivity activity;
	public final int requestCode;
	public NegativeClickListener(BaseActivity activity, int requestCode){
		this.activity = activity;
		this.requestCode = requestCode;
	}
	@Override
	@Instrumented
	public void onClick(DialogInterface dialog, int which) {
		VdsAgent.onClick(this, dialog, which);
		dialog.dismiss();
		if (requestCode == 16) {
			activity.finish();
		}
	}
}
