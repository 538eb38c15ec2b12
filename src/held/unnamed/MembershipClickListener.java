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

/**
 * Click handler shared by two membership buttons. mode picks the action, and target is always cast
 * to MembershipActivity, so it must be one.
 */
public final class MembershipClickListener implements View.OnClickListener {

    public final int mode;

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
            // Each branch reports the click to VdsAgent first, before any early return.
            VdsAgent.onClick(this, view);
            // A user who is not logged in gets the login dialog and never reaches the membership
            // check.
            if (!LingoSkillApplication.AppSettings.getEnv().isUnloginUser()) {
                // Lazy creation of the shared BillingManager. The second null check inside the
                // lock keeps two racing callers from each creating one.
                if (BillingManager.instance == null) {
                    synchronized (BillingManager.class) {
                        if (BillingManager.instance == null) {
                            BillingManager.instance = new BillingManager(null);
                        }
                    }
                }
                if (BillingManager.instance.isMember()) {
                    // While a sync is still running, disposable is set and not disposed, so
                    // repeated taps start nothing new.
                    if (((MembershipActivity) this.target).disposable == null || ((MembershipActivity) this.target).disposable.isDisposed()) {
                        MobclickAgent.onEvent((MembershipActivity) this.target, "ProgressSync");
                        MembershipActivity activity = (MembershipActivity) this.target;
                        d2.a.z.b syncDisposable = null;
                        if (activity != null && !activity.isFinishing()) {
                            // Blocking progress dialog shown while the sync runs
                            d.b.a.g.a builder = new d.b.a.g.a(activity);
                            builder.b_3 = activity.getString(R.string.progress_sync);
                            builder.a(activity.getString(R.string.please_wait));
                            builder.g(true, 0);
                            builder.a0 = false;
                            d.b.a.g dialog = builder.h();
                            d2.a.m<Boolean> reviewSync = new ReviewSyncManager(LingoSkillApplication.AppSettings.getEnv()).sync();
                            d2.a.a strategy = d2.a.a.BUFFER;
                            d2.a.f reviewFlowable = reviewSync.toFlowable(strategy);
                            ProgressSyncService service = new ProgressSyncService();
                            Env env = LingoSkillApplication.AppSettings.getEnv();
                            // Client version sent as "Android-<versionName>", empty when unavailable
                            String versionName = "";
                            // If reading the installed version fails, the stack trace is printed
                            // and the sync still runs with an empty version suffix.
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
                            d2.a.f zipped = d2.a.f.h(service.syncProgress(env, "Android-" + versionName).toFlowable(strategy), reviewFlowable,
                                    Zipper.INSTANCE);
                            d2.a.m synced = new d2.a.b0.e.e.e1<>(zipped).subscribeOn(d2.a.f0.a.c).observeOn(d2.a.y.a.a.a());
                            d.r.a.e.a destroyEvent = d.r.a.e.a.DESTROY;
                            // The activity's lifecycleSubject and the DESTROY event are handed to
                            // the transformer. The success and error consumers both receive the
                            // progress dialog.
                            syncDisposable = synced.compose(com.trello.rxlifecycle3.RxLifecycle.bindUntilEvent(activity.lifecycleSubject, destroyEvent))
                                    .subscribe(new UpdateSuccessConsumer(dialog, true), new ErrorConsumer(dialog));
                        }
                        // If the activity is null or finishing, no sync starts and disposable
                        // becomes null, so the next tap can try again.
                        activity.disposable = syncDisposable;
                        return;
                    }
                    // A member tapping while a sync is in flight is ignored.
                    return;
                }
                // Non-members get an upsell dialog. The positive button goes to
                // SubscribeDialogListener and the negative one to DismissDialogListener.
                MembershipActivity membershipActivity = (MembershipActivity) this.target;
                int i = MembershipActivity.defaultValue;
                d.b.a.g.a builder = new d.b.a.g.a(membershipActivity);
                builder.b_3 = "会员专属功能";
                builder.a("手机平板同时学？更换手机？\n使用「进度备份」，一键同步学习数据。\n\n立即成为会员，解锁此功能？");
                builder.m = "好的！";
                builder.o = "再看看";
                builder.v = new SubscribeDialogListener(membershipActivity);
                builder.w = DismissDialogListener.INSTANCE;
                builder.h();
            } else {
                LingoSkillApplication.wxLoginRequired = false;
                MembershipActivity activity = (MembershipActivity) this.target;
                View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_wx_login, null, false);
                d.b.a.g.a builder = new d.b.a.g.a(activity);
                builder.c(inflate, false);
                // The dialog is shown before the logo listener is set, so that listener receives
                // the shown dialog.
                d.b.a.g show = builder.h();
                ((ImageView) inflate.findViewById(R.id.iv_wx_logo)).setOnClickListener(new WechatLoginClickListener(activity, show));
            }
        } else if (mode == 1) {
            VdsAgent.onClick(this, view);
            // Mode 1 uses the same lazy BillingManager creation, but it has no login check.
            if (BillingManager.instance == null) {
                synchronized (BillingManager.class) {
                    if (BillingManager.instance == null) {
                        BillingManager.instance = new BillingManager(null);
                    }
                }
            }
            if (BillingManager.instance.isMember()) {
                ((MembershipActivity) this.target).startActivity(new Intent((MembershipActivity) this.target, OffLineActivity.class));
                return;
            }
            // Non-members get the same upsell layout with different text and listeners.
            MembershipActivity membershipActivity2 = (MembershipActivity) this.target;
            int i2 = MembershipActivity.defaultValue;
            d.b.a.g.a builder2 = new d.b.a.g.a(membershipActivity2);
            builder2.b_3 = "会员专属功能";
            builder2.a("断网专注练，离线不停学！\n下载离线课程资源，没网也能愉快学习。\n\n立即成为会员，解锁此功能？");
            builder2.m = "好的！";
            builder2.o = "再看看";
            builder2.v = new SubscriptionDialogListener(membershipActivity2);
            builder2.w = DismissDialogListenerTwo.INSTANCE;
            builder2.h();
        } else {
            // Any other mode throws a NullPointerException.
            throw null;
        }
    }
}
