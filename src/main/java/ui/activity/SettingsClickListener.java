/*
 * Positive-button handler for the permission prompt. It closes the dialog and opens the system
 * app-details settings screen for this package. The screen is started for a result with the stored
 * requestCode, so the return reaches the activity's onActivityResult.
 */
package ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SettingsClickListener implements DialogInterface.OnClickListener {
	public final BaseActivity activity;
	public final int requestCode;
	public SettingsClickListener(BaseActivity activity, int requestCode){
		this.activity = activity;
		this.requestCode = requestCode;
	}
	@Override
	@Instrumented
	public void onClick(DialogInterface dialog, int which) {
		VdsAgent.onClick(this, dialog, which);
		dialog.dismiss();
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		// The package URI built by Uri.fromParts picks which app's details page the settings
		// screen opens.
		Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
		intent.setData(uri);
		activity.startActivityForResult(intent, requestCode);
	}
}
