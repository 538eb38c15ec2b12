// Stand-in for the Xiaomi game-center SDK callback com.xiaomi.gamecenter.sdk.OnLoginProcessListener.
package com.xiaomi.gamecenter.sdk;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, com.xiaomi.gamecenter.sdk.entry.MiAccountInfo info);
}
