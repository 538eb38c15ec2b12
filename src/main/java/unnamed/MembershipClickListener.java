/*
 * Handles two membership-gated buttons on a MembershipActivity, with mode choosing the branch. In
 * mode 0, a user who is not logged in gets a WeChat login dialog, a non-member gets an upgrade
 * dialog, and a member starts a progress sync. The sync zips a progress upload with a review sync,
 * runs it on the io scheduler, and delivers results on the main thread until the activity is
 * destroyed. Its Disposable is stored on the activity so a repeat click is ignored while a sync is
 * running. In mode 1, members open OffLineActivity and others get an upgrade dialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.quavovia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.http.service.ProgressSyncService;
import com.ralnedex.lingoskill.ui.base.MembershipActivity;
import com.ralnedex.lingoskill.ui.base.OffLineActivity;
import com.ralnedex.lingoskill.unity.env.Env;
import com.umeng.analytics.MobclickAgent;

import app.achievement.BillingManager;
import app.network.deer.ReviewSyncManager;
import app.ui.callback.DismissDialogListener;
import app.ui.callback.DismissDialogListenerTwo;
import app.ui.callback.SubscribeDialogListener;
import app.ui.callback.SubscriptionDialogListener;
import app.sentence.util.ErrorConsumer;
import app.sentence.util.UpdateSuccessConsumer;
import app.ui.sentence.util.Zipper;
import app.util.WechatLoginClickListener;

public final class MembershipClickListener implements View.OnClickListener {

    public final int mode;

    /**
     * Cast to MembershipActivity in every branch, so the constructor must receive that type.
     */
    public final Object target;

    public MembershipClickListener(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode == 0) {
            VdsAgent.onClick(this, view);
            // When isUnloginUser is true, the else branch shows the WeChat login dialog instead of
            // checking membership.
            if (!LingoSkillApplication.AppSettings.getEnv().isUnloginUser()) {
                // Double-checked lazy creation of the shared BillingManager, so isMember below
                // never runs on a null instance; mode 1 repeats the same block.
                if (BillingManager.instance == null) {
                    synchronized (BillingManager.class) {
                        if (BillingManager.instance == null) {
                            BillingManager.instance = new BillingManager(null);
                        }
                    }
                }
                if (BillingManager.instance.isMember()) {
                    // A sync starts only when no earlier sync Disposable exists or the earlier one
                    // is disposed; otherwise the click falls through to the return below and does
                    // nothing.
                    if (((MembershipActivity) this.target).getDisposable() == null || ((MembershipActivity) this.target).getDisposable().isDisposed()) {
                        MobclickAgent.onEvent((MembershipActivity) this.target, "ProgressSync");
                        MembershipActivity activity = (MembershipActivity) this.target;
                        io.reactivex.disposables.Disposable syncDisposable = null;
                        // If the activity is finishing, no dialog or sync is created and a null
                        // Disposable is stored below, so the next click can try again.
                        if (activity != null && !activity.isFinishing()) {
                            // Blocking progress dialog shown while the sync runs
                            com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
                            builder.title(activity.getString(R.string.progress_sync));
                            builder.content(activity.getString(R.string.please_wait));
                            // Indeterminate progress, because the sync reports no measurable
                            // amount of work.
                            builder.progress(true, 0);
                            builder.progressIndeterminateStyle(false);
                            com.afollestad.materialdialogs.MaterialDialog dialog = builder.show();
                            io.reactivex.Observable<Boolean> reviewSync = new ReviewSyncManager(LingoSkillApplication.AppSettings.getEnv()).syncReviews();
                            io.reactivex.BackpressureStrategy strategy = io.reactivex.BackpressureStrategy.BUFFER;
                            // BUFFER keeps every emitted item when the Observable is turned into a
                            // Flowable for zip.
                            io.reactivex.Flowable reviewFlowable = reviewSync.toFlowable(strategy);
                            ProgressSyncService service = new ProgressSyncService();
                            Env env = LingoSkillApplication.AppSettings.getEnv();
                            // Client version sent as "Android-<versionName>", empty when unavailable
                            String versionName = "";
                            try {
                                Context context = LingoSkillApplication.appContext;
                                PackageManager packageManager = context.getPackageManager();
                                String installedVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
                                if (installedVersion != null) {
                                    versionName = installedVersion;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Progress upload and review sync are combined into one stream
                            io.reactivex.Flowable zipped = io.reactivex.Flowable.zip(service.syncProgress(env, "Android-" + versionName).toFlowable(strategy), reviewFlowable,
                                    Zipper.INSTANCE);
                            // The network work runs on the io scheduler, and results return on the
                            // main thread so the consumers can touch the dialog.
                            io.reactivex.Observable synced = io.reactivex.Observable.fromPublisher(zipped).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                            com.trello.rxlifecycle3.android.ActivityEvent destroyEvent = com.trello.rxlifecycle3.android.ActivityEvent.DESTROY;
                            // The stream ends when the activity reaches DESTROY. Both consumers
                            // receive the progress dialog that was shown above.
                            syncDisposable = synced.compose(com.trello.rxlifecycle3.RxLifecycle.bindUntilEvent(activity.lifecycle(), destroyEvent))
                                    .subscribe(new UpdateSuccessConsumer(dialog, true), new ErrorConsumer(dialog));
                        }
                        // The Disposable stored here is what the guard above reads on the next
                        // click.
                        activity.setDisposable(syncDisposable);
                        return;
                    }
                    return;
                }
                MembershipActivity membershipActivity = (MembershipActivity) this.target;
                int i = MembershipActivity.defaultValue;
                com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(membershipActivity);
                builder.title("会员专属功能");
                builder.content("手机平板同时学？更换手机？\n使用「进度备份」，一键同步学习数据。\n\n立即成为会员，解锁此功能？");
                builder.positiveText("好的！");
                builder.negativeText("再看看");
                builder.onPositive(new SubscribeDialogListener(membershipActivity));
                builder.onNegative(DismissDialogListener.INSTANCE);
                builder.show();
            } else {
                // The wxLoginRequired flag is cleared before the login dialog is shown.
                LingoSkillApplication.wxLoginRequired = false;
                MembershipActivity activity = (MembershipActivity) this.target;
                // Inflated with a null root and no attach, because the view is handed to the
                // dialog as its custom view.
                View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_wx_login, null, false);
                com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(activity);
                builder.customView(inflate, false);
                // The shown dialog is kept so the logo's click listener receives this dialog
                // instance.
                com.afollestad.materialdialogs.MaterialDialog show = builder.show();
                ((ImageView) inflate.findViewById(R.id.iv_wx_logo)).setOnClickListener(new WechatLoginClickListener(activity, show));
            }
        } else if (mode == 1) {
            VdsAgent.onClick(this, view);
            if (BillingManager.instance == null) {
                synchronized (BillingManager.class) {
                    if (BillingManager.instance == null) {
                        BillingManager.instance = new BillingManager(null);
                    }
                }
            }
            // Members go straight to OffLineActivity through an explicit Intent.
            if (BillingManager.instance.isMember()) {
                ((MembershipActivity) this.target).startActivity(new Intent((MembershipActivity) this.target, OffLineActivity.class));
                return;
            }
            MembershipActivity membershipActivity2 = (MembershipActivity) this.target;
            int i2 = MembershipActivity.defaultValue;
            com.afollestad.materialdialogs.MaterialDialog.Builder builder2 = new com.afollestad.materialdialogs.MaterialDialog.Builder(membershipActivity2);
            builder2.title("会员专属功能");
            builder2.content("断网专注练，离线不停学！\n下载离线课程资源，没网也能愉快学习。\n\n立即成为会员，解锁此功能？");
            builder2.positiveText("好的！");
            builder2.negativeText("再看看");
            // This branch uses SubscriptionDialogListener and DismissDialogListenerTwo, which
            // differ from the listeners used in the mode 0 upgrade dialog.
            builder2.onPositive(new SubscriptionDialogListener(membershipActivity2));
            builder2.onNegative(DismissDialogListenerTwo.INSTANCE);
            builder2.show();
        } else {
            // Any mode other than 0 or 1 throws a NullPointerException on click.
            throw null;
        }
    }
}
