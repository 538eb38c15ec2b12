/*
 * Screen that starts logins through the MiCommplatform SDK and reports every outcome as a toast.
 * onCreate binds four buttons and an id field and sends their clicks to onClick. onClick calls
 * miLogin with this activity as the listener, passing a different int (0, 1 or 2) and tag for each
 * button. The SDK answers through finishLoginProcess, which keeps the account info on code -3007
 * and shows a toast for every code. The handler shows toasts for errors raised locally in onClick.
 */
package com.ralnedex.lingoskill.milogintest;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.util2.CommonUtils;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class LoginActivity extends Activity implements Button.OnClickListener, OnLoginProcessListener
{
    public Button btnAnonLogin;
    public Button btnMiLogin;
    public Button btnMiLoginAuto;
    public Button btnMiLoginManual;
    public EditText etAnonId;

    /**
     * Filled from finishLoginProcess when the code is -3007, and null before any such result
     * arrives.
     */
    public MiAccountInfo accountInfo;

    /**
     * Created with the looper of the thread that builds the activity, normally the main thread, so
     * toasts posted from onClick's catch block appear there. what 2 gives the parameter-error
     * text; any other what is shown as a return code, e.g. what 7 gives 返回码:7.
     */
    public Handler handler = new Handler(Looper.myLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 2:
                    Toast toast2 = Toast.makeText(LoginActivity.this, "参数错误", Toast.LENGTH_SHORT);
                    toast2.show();
                    // Each toast is shown and then also passed to VdsAgent.showToast, a pattern
                    // repeated for every toast in these activities.
                    VdsAgent.showToast(toast2);
                    break;
                default:
                    Toast toast = Toast.makeText(LoginActivity.this, CommonUtils.newBuilderString("返回码:").append
                            (msg.what).toString(), Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_login);


        btnAnonLogin = (Button) findViewById(R.id.btn_anon_login);
        btnMiLogin = (Button) findViewById(R.id.btn_mi_login);
        btnMiLoginAuto = (Button) findViewById(R.id.btn_mi_login_auto);
        btnMiLoginManual = (Button) findViewById(R.id.btn_mi_login_manual);
        etAnonId = (EditText) findViewById(R.id.et_anon_id);

        btnAnonLogin.setOnClickListener(this);
        btnMiLogin.setOnClickListener(this);
        btnMiLoginAuto.setOnClickListener(this);
        btnMiLoginManual.setOnClickListener(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void finishLoginProcess(int code, MiAccountInfo info)
    {
        switch (code)
        {
            case -3007:
                // The toast text reads uid, session id, nickname, head image and union id from the
                // stored info, one per line after the success line.
                accountInfo = info;
                Toast toast = Toast.makeText(this, CommonUtils.newBuilderString("登录成功!\nuid:")
                        .append(accountInfo.getUid()).append("\nsessionId:")
                        .append(accountInfo.getSessionId()).append("\nnickName:")
                        .append(accountInfo.getNickName()).append("\nheadImg:")
                        .append(accountInfo.getHeadImg()).append("\nunionId:")
                        .append(accountInfo.getUnionId()).toString(),
                        Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                break;
            case -4002:
                Toast toast1 = Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT);
                toast1.show();
                VdsAgent.showToast(toast1);
                break;
            case -1001:
                Toast toast4 = Toast.makeText(this, "点太快了,请休息一下", Toast.LENGTH_SHORT);
                toast4.show();
                VdsAgent.showToast(toast4);
                break;
            // Any code not matched above is shown raw, e.g. code 5 gives 返回码:5.
            default:
                Toast toast5 = Toast.makeText(this, "返回码:" + code, Toast.LENGTH_SHORT);
                toast5.show();
                VdsAgent.showToast(toast5);
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        // The click is reported to VdsAgent before it is dispatched on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId())
        {
            case R.id.btn_mi_login:
                MiCommplatform.getInstance().miLogin(this, this, 0, "mi_sdk", null);
                break;
            case R.id.btn_anon_login:
                // Reading the field and calling miLogin are both inside the try, so any exception
                // becomes message 2, the parameter-error toast, instead of escaping the click
                // handler.
                try
                {
                    String anonId = etAnonId.getText().toString();
                    // Unlike the other three buttons, this passes the tag app and the typed text
                    // as the last argument instead of mi_sdk and null.
                    MiCommplatform.getInstance().miLogin(this, this, 0, "app", anonId);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }

                break;
            case R.id.btn_mi_login_auto:
                // Same call as btn_mi_login except for the third argument, 1 here and 2 for the
                // manual button below.
                MiCommplatform.getInstance().miLogin(this, this, 1, "mi_sdk", null);
                break;
            case R.id.btn_mi_login_manual:
                MiCommplatform.getInstance().miLogin(this, this, 2, "mi_sdk", null);
                break;
            default:
                break;
        }
    }

}
