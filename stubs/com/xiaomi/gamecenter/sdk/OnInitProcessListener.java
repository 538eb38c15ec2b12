// Stand-in for the Xiaomi game-center SDK callback com.xiaomi.gamecenter.sdk.OnInitProcessListener.
package com.xiaomi.gamecenter.sdk;

public interface OnInitProcessListener {
    void finishInitProcess(int code, String msg);
}
