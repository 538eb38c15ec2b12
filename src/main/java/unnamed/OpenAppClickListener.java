/*
 * Click handlers for a BaseReviewFragment. Kind 0 opens a companion app by package name if it is
 * installed, and otherwise opens its store listing; kind 1 opens a fixed web address with a VIEW
 * intent. Both pass the click to VdsAgent first, and both catch failures when starting the VIEW
 * intent and print the stack trace.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.ui.review.BaseReviewFragment;

public final class OpenAppClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;

    public OpenAppClickListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        // Starts true and is cleared only when getPackageInfo throws NameNotFoundException, so
        // every other outcome counts as installed.
        boolean installed = true;
        Intent intent;
        switch (this.kind) {
            case 0:
                VdsAgent.onClick(this, view);
                PackageManager packageManager = ((BaseReviewFragment) this.fragment).requireContext().getPackageManager();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageManager, "requireContext().packageManager");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter("cn.quavovia.plus", "packageName");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packageManager, "packageManager");
                try {
                    // Flags 0 requests no extra package details; the call matters only for whether
                    // it throws.
                    packageManager.getPackageInfo("cn.quavovia.plus", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                if (installed) {
                    Intent launchIntentForPackage = ((BaseReviewFragment) this.fragment).requireContext().getPackageManager().getLaunchIntentForPackage("cn.quavovia.plus");
                    // getLaunchIntentForPackage returns null for a package with no launchable
                    // activity, and in that case the click does nothing.
                    if (launchIntentForPackage != null) {
                        ((BaseReviewFragment) this.fragment).startActivity(launchIntentForPackage);
                    }
                } else {
                    try {
                        // The market: scheme needs an app that handles it. Without one,
                        // startActivity throws and the catch prints the error instead of crashing.
                        intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=cn.quavovia.plus"));
                        ((BaseReviewFragment) this.fragment).startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 1:
                VdsAgent.onClick(this, view);
                try {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse("http://app.firim.cn/misstory"));
                    ((BaseReviewFragment) this.fragment).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                throw null;
        }
    }
}
