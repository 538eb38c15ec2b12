/*
 * Entry screen that sets up the MiCommplatform SDK and opens the login or payment test screens.
 * onCreate turns off the SDK's toast display and registers this activity for alerts, and onDestroy
 * removes that registration. onAlert shows each alert as a long toast. Both buttons require
 * READ_PHONE_STATE before they start their activity.
 */
package com.ralnedex.lingoskill.milogintest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.util2.CommonUtils;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnAlertListener;

public class MainActivity extends Activity implements Button.OnClickListener, OnAlertListener
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_main);

        ((Button) findViewById(R.id.btn_login)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_payment)).setOnClickListener(this);

        MiCommplatform.getInstance().setToastDisplay(false);
        MiCommplatform.getInstance().setOnAlertListener(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the alert listener registered in onCreate, so the SDK no longer holds this
        // activity as a listener.
        MiCommplatform.getInstance().setOnAlertListener(null);
    }

    @Override
    public void onAlert(int code, String msg, String extra)
    {
        // The extra part is appended only when extra is non-empty, joined through
        // CommonUtils.concatStrings with the separator |; e.g. code 3, msg ok and a null extra
        // give 返回代码:3 and then 返回信息:ok on the next line.
        Toast toast = Toast.makeText(getApplicationContext(), new StringBuilder().append("返回代码:").append(code)
                .append("\n返回信息:").append(msg).append(TextUtils.isEmpty(extra) ? "" : CommonUtils.concatStrings
                        ("|", extra)).toString(), Toast.LENGTH_LONG);
        toast.show();
        VdsAgent.showToast(toast);
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        // Without READ_PHONE_STATE a tap never starts a screen. On API 23 (M) and above it
        // requests the permission with request code 18; below that it simply returns. Either way
        // the user must tap again once the permission is held.
        int sdkVersion = Build.VERSION.SDK_INT;
        VdsAgent.onClick(this, v);
        switch (v.getId())
        {
            case R.id.btn_login:
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager
                        .PERMISSION_GRANTED)
                {
                    if (sdkVersion >= Build.VERSION_CODES.M)
                    {
                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 18);
                    }
                    return;
                }
                startActivity(new Intent(this, LoginActivity.class));
                break;
            // Uses the same permission gate as the login button, then opens PaymentActivity.
            case R.id.btn_payment:
                if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager
                        .PERMISSION_GRANTED)
                {
                    if (sdkVersion >= Build.VERSION_CODES.M)
                    {
                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 18);
                    }
                    return;
                }
                startActivity(new Intent(this, PaymentActivity.class));
                break;
            default:
                break;
        }
    }
}
