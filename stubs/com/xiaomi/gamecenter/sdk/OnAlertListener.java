// Stand-in for the Xiaomi game-center SDK callback com.xiaomi.gamecenter.sdk.OnAlertListener.
package com.xiaomi.gamecenter.sdk;

public interface OnAlertListener {
    void onAlert(int code, String msg, String extra);
}
