/*
 * Shows a modal loading dialog with a frame-animated spinner and a message text; touches outside
 * do not dismiss it. show and dismiss start and stop the animation together with the dialog, and
 * both catch and print any exception. While the dialog shows, the Back key notifies the cancel
 * listener reached through the listener field, then leaves the key to the dialog.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kf5.sdk.R;

import lib.chat.sdk.system.utils.LoadingHandler;
import app.helpdesk.sdk.system.util.ProgressDialogCallback;

public class ProgressDialog extends Dialog implements DialogInterface.OnKeyListener{


	public TextView messageText;

	public View contentView;

	public Callback listener;

	public AnimationDrawable loadingAnimation;

	public ImageView imageView;


	public ProgressDialog(Context context) {
		super(context, R.style.kf5messagebox_style);

		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(R.layout.kf5_progress_bar, null);
		messageText = (TextView) contentView.findViewById(R.id.kf5_progress_dialog_text);

		imageView = (ImageView) contentView.findViewById(R.id.kf5_image_view);
		imageView.setImageResource(R.drawable.kf5_loading_anim_drawable);
		// The drawable set just above is read back as an AnimationDrawable; it stays idle until
		// show starts it.
		loadingAnimation = (AnimationDrawable) imageView.getDrawable();
		setContentView(contentView);
		setCanceledOnTouchOutside(false);
		setOnKeyListener(this);
	}
	
	@Override
	public void dismiss() {
		try {
			// If super.dismiss throws, the animation stop is skipped and the exception is only
			// printed.
			super.dismiss();
			if(loadingAnimation != null) {
				loadingAnimation.stop();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
			if(listener != null) {
				// 返回键时通知加载处理者取消
				LoadingHandler.CancelListener cancelListener = ((ProgressDialogCallback) listener).handler.cancelListener;
				if (cancelListener != null) {
					cancelListener.onCancel();
				}
			}
		}
		// Returning false leaves the key to the dialog's default handling.
		return false;
	}

	@Override
	public void show() {
		try {
			// Calling show on a visible dialog does nothing, so the animation is not restarted.
			if(!isShowing()) {
				super.show();
				VdsAgent.showDialog(this);
				if(loadingAnimation != null) {
					loadingAnimation.start();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static interface Callback {
	}
}
