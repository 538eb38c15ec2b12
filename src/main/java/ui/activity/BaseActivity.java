/*
 * Abstract activity base that wires the title bar, transitions and permission follow-up. onCreate
 * sets the enter animation and stores this as activity. It then builds the TitleBarProperty, sets
 * the layout, initialises the title bar and calls initData, in that order. The title bar setup
 * needs both the property and the inflated views. When a permission result comes back denied, the
 * activity shows a settings prompt backed by SettingsClickListener and NegativeClickListener. A
 * grant is routed into onActivityResult with RESULT_OK.
 */
package ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kf5.sdk.R;
import com.kf5.sdk.system.entity.TitleBarProperty;

import java.util.ArrayList;

import lib.chat.sdk.system.support.BaseView;
import lib.chat.sdk.system.utils.LoadingHandler;
import androidx.appcompat.app.AlertDialog;
import app.kefu.support.KfUtils;

public abstract class BaseActivity extends BaseView implements View.OnClickListener {
	/**
	 * 该Activity顶部的属性
	 */
	public TitleBarProperty titleBarProperty;
	public TextView rightView;
	public TextView titleView;
	public Activity activity;
    /**
     * 加载Loading dialog
     */
    public LoadingHandler loadingHandler;
    public boolean loadingEnabled = false;

    /**
     * 创建标题栏属性。
     */
    public abstract TitleBarProperty createTitleBarProperty();

	/**
	 * 加载布局，子类必须实现。
	 *
	 * @return R.layout.XXXX
	 */
	public abstract int getLayoutId();
	@Override
	public void finish() {
		super.finish();
		// Setting the transition after super.finish plays kf5_activity_anim_out on the closing
		// screen.
		overridePendingTransition(R.anim.kf5_anim_stay, R.anim.kf5_activity_anim_out);
	}

	/**
	 * type 0 re-requests the permissions KfUtils.hasPermissions rejects one by one. Type 1 shows
	 * the settings prompt, type 2 finishes, and other values do nothing.
	 */
	public void handlePermissionResult(final int requestCode, int type, final String... permissions) {
		switch (type) {
			case 0:
				// 重新申请尚未获得的权限
				ArrayList<String> denies = new ArrayList<>();
				// Only the entries KfUtils.hasPermissions rejects are asked for again, so already
				// granted ones are not prompted twice.
				for (int i = 0; i < permissions.length; i++) {
					if (!KfUtils.hasPermissions(activity, permissions[i])) {
						denies.add(permissions[i]);
					}
				}
				androidx.core.app.ActivityCompat.requestPermissions(activity, denies.toArray(new String[]{}), requestCode);
				break;
			case 1:
				// 提示用户到设置页开启权限
				try {
					PackageManager pm = getPackageManager();
					String packageName = getPackageName();
					// getApplicationInfo can throw for an unknown package; the broad catch below
					// then skips the dialog entirely.
					String applicationName = (String) pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0));
					String content = getString(R.string.kf5_get_auth_hint, applicationName);
					// Both button listeners carry requestCode, so the settings return and the
					// finish-on-cancel rule can depend on it.
					Dialog dialog = new AlertDialog.Builder(activity).setMessage(content)
							//需要设置position为positive的Listener
							.setPositiveButton(getString(R.string.kf5_confirm), new SettingsClickListener(this, requestCode))
							//需要设置position为negative的Listener
							.setNegativeButton(getString(R.string.kf5_cancel), new NegativeClickListener(this, requestCode))
							.create();
					dialog.show();
					VdsAgent.showDialog(dialog);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				finish();
				break;
		}

	}

	public boolean hasPermissions(String... permissions) {
		return KfUtils.hasPermissions(activity, permissions);
	}

	/**
	 * Each view is optional in a subclass layout, so every lookup is null-checked. This only works
	 * after setContentView.
	 */
	public void initTitleBar() {
		ImageView returnView = (ImageView) findViewById(R.id.kf5_return_img);
		if (returnView != null) {
			returnView.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// When KfUtils.isFastClick(v) is true the activity stays open.
					if(KfUtils.isFastClick(v))return;
					finish();
				}
			});
		}
		rightView = (TextView) findViewById(R.id.kf5_right_text_view);
		titleView = (TextView) findViewById(R.id.kf5_title);
		if (null != titleBarProperty) {
			if (titleView != null) {
				// An empty title keeps whatever text the layout already has.
				if (!TextUtils.isEmpty(titleBarProperty.getTitleContent())) {
					titleView.setText(titleBarProperty.getTitleContent());
				}
			}
			if (rightView != null && titleBarProperty.isRightViewVisible()) {
				if (rightView.getVisibility() != View.VISIBLE) {
                    rightView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(rightView, View.VISIBLE);
				}
				// Click handling routes to this activity's onClick, which subclasses override to
				// react to the right text view.
				if (titleBarProperty.isRightViewClick()) {
					rightView.setOnClickListener(this);
				}
				if (!TextUtils.isEmpty(titleBarProperty.getRightViewContent())) {
					rightView.setText(titleBarProperty.getRightViewContent());
				}
			}
		}
	}

	public void setTitleText(String title) {
		// This has no effect before initTitleBar has found titleView, or when title is null or
		// empty.
		if (titleView != null && !TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
	}

	/**
	 * 在UI线程上显示toast.
	 *
	 * @param msg msg value.
	 */
	public void showToastOnUiThread(String msg) {
		// ToastRunnable reads the activity field, which onCreate sets, so toasts need onCreate to
		// have run.
		runOnUiThread(new ToastRunnable(this, msg));
	}

	public void initData() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The enter transition is set before super.onCreate so it applies to this activity's
		// opening.
		overridePendingTransition(R.anim.kf5_activity_anim_in, R.anim.kf5_anim_stay);
		super.onCreate(savedInstanceState);
		// activity is assigned before the rest of setup because the permission helpers and toasts
		// read it.
		activity = this;
        // The property has to exist before initTitleBar reads it, and setContentView has to run
        // before the findViewById calls there.
        titleBarProperty = createTitleBarProperty();
        setContentView(getLayoutId());
        initTitleBar();
        initData();
	}



	@Override
	@Instrumented
	public void onClick(View v) {
		// The base handler only reports the click to VdsAgent; subclasses add behaviour.
		VdsAgent.onClick(this, v);
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A denied result always shows the settings prompt (type 1), never an immediate
		// re-request.
		if (!KfUtils.hasPermissions(activity, permissions)) {
			handlePermissionResult(requestCode, 1, permissions);
		} else {
			// A grant reaches onActivityResult with RESULT_OK and an empty Intent. That is the
			// same requestCode path the settings screen's return takes.
			onActivityResult(requestCode, Activity.RESULT_OK, new Intent());
		}
	}
}
