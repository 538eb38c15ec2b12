// Stand-in for GrowingIO 2.x com.growingio.android.sdk.utils.ThreadUtils: runs the task on the main looper.
package com.growingio.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }
}
