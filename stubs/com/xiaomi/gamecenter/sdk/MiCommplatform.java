// Stand-in for the Xiaomi game-center SDK com.xiaomi.gamecenter.sdk.MiCommplatform. No Xiaomi service is
// reached: every payment answers "cancelled" (-4005), on the main thread: no payment is made here. Login
// answers "cancelled" (-12) too unless a test sets another answer first with setLoginResult (LOGIN_SUCCESS
// with an account means signed in).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    public static final int LOGIN_CANCEL = -12;
    /** The code the app's login listeners take for "signed in". */
    public static final int LOGIN_SUCCESS = -3007;
    public static final int PAY_CANCEL = -4005;

    private static MiCommplatform instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MiAppInfo appInfo;
    private boolean toastDisplay = true;
    private OnAlertListener alertListener;
    private int loginCode = LOGIN_CANCEL;
    private MiAccountInfo loginAccount;
    private MiAccountInfo loginInfo;

    public static synchronized void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        getInstance().appInfo = appInfo;
        if (listener != null) getInstance().main.post(() -> listener.finishInitProcess(0, "init"));
    }

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) instance = new MiCommplatform();
        return instance;
    }

    /** Test hook: the answer the next logins give (LOGIN_SUCCESS with an account means signed in). */
    public void setLoginResult(int code, MiAccountInfo account) {
        loginCode = code;
        loginAccount = account;
    }

    public void setToastDisplay(boolean display) {
        toastDisplay = display;
    }

    public void setOnAlertListener(OnAlertListener listener) {
        alertListener = listener;
    }

    public MiAccountInfo getLoginInfo() {
        return loginInfo;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener, int loginType, String accountType, String unionId) {
        final int code = loginCode;
        final MiAccountInfo account = code == LOGIN_SUCCESS ? loginAccount : null;
        if (code == LOGIN_SUCCESS) loginInfo = account;
        main.post(() -> listener.finishLoginProcess(code, account));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        main.post(() -> listener.finishPayProcess(PAY_CANCEL, buyInfo != null ? buyInfo.getCpOrderId() : null));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener, String payChannel, String extra) {
        miUniPay(activity, buyInfo, listener);
    }

    public void miSubscribe(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        miUniPay(activity, buyInfo, listener);
    }
}
