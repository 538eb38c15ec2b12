// Stand-in for Aliyun phone-number auth (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper). No carrier
// gateway is reachable, so one-key login is reported as unavailable: getLoginToken answers onTokenFailed
// (on the main thread) with code "600008" (cellular network unavailable); the login page is never shown.
// A test stands in for the carrier gateway with setLoginToken: getLoginToken then answers onTokenSuccess
// with code "600000" and that token (the app's server exchanges it for the phone number).
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {
    public static final String CODE_UNAVAILABLE = "600008";
    private static PhoneNumberAuthHelper instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private final Map<String, AuthRegisterViewConfig> viewConfigs = new LinkedHashMap<>();
    private AuthRegisterXmlConfig xmlConfig;
    private TokenResultListener listener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig uiConfig;
    private String sdkInfo;
    private static String loginToken;

    private PhoneNumberAuthHelper() { }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) instance = new PhoneNumberAuthHelper();
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String info) { sdkInfo = info; }
    public PnsReporter getReporter() { return reporter; }
    public void setAuthUIConfig(AuthUIConfig config) { uiConfig = config; }
    public void setUIClickListener(AuthUIControlClickListener listener) { uiClickListener = listener; }
    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) { viewConfigs.put(id, config); }
    public void removeAuthRegisterViewConfig() { viewConfigs.clear(); }
    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) { xmlConfig = config; }
    public void removeAuthRegisterXmlConfig() { xmlConfig = null; }
    public void quitLoginPage() { }

    /** Test hook: the token the carrier gateway gives for this device's number (null: unavailable). */
    public static synchronized void setLoginToken(String token) { loginToken = token; }

    public void getLoginToken(Context context, int timeoutMillis) {
        final TokenResultListener l = listener;
        if (l == null) return;
        if (loginToken != null) {
            final String ok = "{\"code\":\"600000\",\"msg\":\"ok\",\"token\":\"" + loginToken + "\"}";
            main.post(() -> l.onTokenSuccess(ok));
            return;
        }
        final String ret = "{\"code\":\"" + CODE_UNAVAILABLE + "\",\"msg\":\"one-key login unavailable\","
                + "\"vendorName\":\"\",\"requestId\":\"\"}";
        main.post(() -> l.onTokenFailed(ret));
    }
}
