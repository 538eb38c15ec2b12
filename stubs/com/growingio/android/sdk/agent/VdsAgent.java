// Stand-in for GrowingIO 2.x com.growingio.android.sdk.agent.VdsAgent (auto-tracking hooks): no-op.
package com.growingio.android.sdk.agent;

import android.view.View;

public class VdsAgent {
    public static void onClick(Object thiz, View view) { }
}
