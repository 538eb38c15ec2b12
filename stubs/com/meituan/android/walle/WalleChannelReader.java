// Stand-in for Walle (com.meituan.android.walle.WalleChannelReader): this build carries no channel block,
// so there is no channel info.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() { }

    public static ChannelInfo getChannelInfo(Context context) {
        return null;
    }
}
