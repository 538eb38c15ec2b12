// Stand-in for Xiaomi MiLink SDK's com.mi.milink.sdk.base.Global: the stand-in's own MiLink version
// (1, sub-version 0) and init, which keeps the context and app info it is handed. No Xiaomi service is reached.
package com.mi.milink.sdk.base;

import android.content.Context;

import com.mi.milink.sdk.data.ClientAppInfo;

public class Global {
    private static final int MILINK_VERSION = 1;
    private static final int MILINK_SUB_VERSION = 0;

    private static Context context;
    private static ClientAppInfo clientAppInfo;

    public static int getMiLinkVersion() {
        return MILINK_VERSION;
    }

    public static int getMiLinkSubVersion() {
        return MILINK_SUB_VERSION;
    }

    public static synchronized void init(Context context, ClientAppInfo clientAppInfo) {
        Global.context = context;
        Global.clientAppInfo = clientAppInfo;
    }
}
