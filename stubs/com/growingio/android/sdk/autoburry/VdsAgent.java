// Stand-in for GrowingIO 2.x com.growingio.android.sdk.autoburry.VdsAgent (auto-tracking hooks): every hook is a no-op.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * GrowingIO's VdsAgent turns these hook calls into tracked click, page, dialog and visibility
 * events for its collector; none of that happens here, and no argument is read.
 */
public class VdsAgent {
    public static void onClick(Object thiz, View view) { }
    public static void onClick(Object thiz, DialogInterface dialog, int which) { }
    public static void lambdaOnClick(View view) { }
    public static void onSetViewVisibility(View view, int visibility) { }
    public static void showToast(Toast toast) { }
    public static void onItemClick(Object thiz, AdapterView<?> parent, View view, int position, long id) { }
    public static void showDialog(Dialog dialog) { }
    public static void showDialogFragment(Object dialogFragment, Object fragmentManager, String tag) { }
    public static void onFragmentShow(Object transaction, Object fragment, Object result) { }
    public static void onFragmentTransactionReplace(Object transaction, int containerId, Object fragment, String tag, Object result) { }
    public static void onFragmentResume(Object fragment) { }
    public static void onFragmentPause(Object fragment) { }
    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) { }
    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) { }
    public static void onPendingIntentGetBroadcastBefore(Context context, int requestCode, Intent intent, int flags) { }
    public static void onPendingIntentGetBroadcastAfter(Context context, int requestCode, Intent intent, int flags, PendingIntent result) { }
    public static void loadUrl(Object webView, String url) { }
    public static void loadDataWithBaseURL(Object webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) { }
    public static void showAtLocation(Object popupWindow, View parent, int gravity, int x, int y) { }
}
