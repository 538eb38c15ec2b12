/*
 * Handles clicks on MeFragment entries through a single class. The index fixed at construction
 * picks the action, and target holds the MeFragment that supplies context, activities, environment
 * and child fragment manager. Each branch first reports the click to VdsAgent, then opens a
 * screen, shows a dialog or popup, or starts login. Two gates recur: a user who is not logged in
 * gets the one-key login prompt instead of the screen, and membership from the lazily created
 * BillingManager singleton decides between the member screen and an upsell. Indexes outside 0 to
 * 17 throw a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.achievement.BillingManager;
import app.base.activity.BaseViewActivity;
import app.login.config.LoginLayoutStyle;
import app.ui.callback.ResetProgressDialogListener3;
import app.util.InviteSharePopup;
import app.util.MarketMethodCache;
import app.util.OneKeyLoginHelper;

import cn.quavovia.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.billing.BillingInfoActivity;
import com.ralnedex.lingoskill.billing.SubscriptionActivity;
import com.ralnedex.lingoskill.kefu.ui.KfIndexActivity;
import com.ralnedex.lingoskill.ui.base.AboutQuavoviaActivity;
import com.ralnedex.lingoskill.ui.base.DeerStoreActivity;
import com.ralnedex.lingoskill.ui.base.ExplorerMoreLanguageBottomSheetFragment;
import com.ralnedex.lingoskill.ui.base.MeFragment;
import com.ralnedex.lingoskill.ui.base.MedalActivity;
import com.ralnedex.lingoskill.ui.base.MembershipActivity;
import com.ralnedex.lingoskill.ui.base.MiAgentActivity;
import com.ralnedex.lingoskill.ui.base.OffLineActivity;
import com.ralnedex.lingoskill.ui.base.RemindIndexActivity;
import com.ralnedex.lingoskill.ui.base.SettingActivity;
import com.ralnedex.lingoskill.ui.base.UpdateLessonActivity;
import com.ralnedex.lingoskill.ui.base.UserAddressListActivity;
import com.ralnedex.lingoskill.ui.base.UserInfoActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import app.network.deer.Backend;

public final class MeFragmentClickListener implements View.OnClickListener {
    public final int caseIndex;
    /**
     * Always a MeFragment, cast again in each branch, so any other type fails with a
     * ClassCastException only when clicked.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    @Instrumented
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0: {
                VdsAgent.onClick(this, view);
                MeFragment fragment = (MeFragment) this.target;
                // requireContext throws an IllegalStateException if the fragment is no longer
                // attached when the click arrives, so a late click crashes instead of being
                // ignored.
                Context context = fragment.requireContext();
                fragment.startActivity(new Intent(context, MembershipActivity.class));
                return;
            }
            case 1: {
                VdsAgent.onClick(this, view);
                MeFragment fragment = (MeFragment) this.target;
                // The invite popup is built once and stored on the fragment, so later clicks reuse
                // it. Its offset is the status bar view's height measured at the first click,
                // which is 0 if that view has not been laid out yet.
                if (fragment.getInviteSharePopup() == null) {
                    BaseViewActivity activity = fragment.getBaseActivity();
                    View statusBarView = fragment.findCachedViewById(R.id.status_bar_view);
                    int height = statusBarView.getHeight();
                    fragment.setInviteSharePopup(new InviteSharePopup(activity, height));
                }
                InviteSharePopup popup = fragment.getInviteSharePopup();
                popup.show();
                return;
            }
            case 2:
                VdsAgent.onClick(this, view);
                // A user who is not logged in gets login instead of billing: loginFlag is cleared
                // first, and if the fragment has no login helper the click does nothing further.
                if (((MeFragment) this.target).getEnv().isUnloginUser()) {
                    LingoSkillApplication.loginFlag = false;
                    OneKeyLoginHelper loginHelper = ((MeFragment) this.target).getUnloginPrompt();
                    if (loginHelper != null) {
                        loginHelper.startAuth(LoginLayoutStyle.FULL_PORT);
                    }
                } else {
                    // lazily creates the shared billing manager
                    if (BillingManager.instance == null) {
                        synchronized (BillingManager.class) {
                            if (BillingManager.instance == null) {
                                BillingManager.instance = new BillingManager(null);
                            }
                        }
                    }
                    BillingManager billingManager = BillingManager.instance;
                    // Members go to their billing info. Non-members are logged as a
                    // "SubscribeEnterFromMe" event and then sent to the subscription screen, which
                    // is started from the context rather than the fragment.
                    if (billingManager.isMember()) {
                        MeFragment fragment = (MeFragment) this.target;
                        BaseViewActivity activity = fragment.getBaseActivity();
                        fragment.startActivity(new Intent(activity, BillingInfoActivity.class));
                    } else {
                        MobclickAgent.onEvent(((MeFragment) this.target).requireContext(), "SubscribeEnterFromMe");
                        Context context = ((MeFragment) this.target).requireContext();
                        context.startActivity(new Intent(context, SubscriptionActivity.class));
                    }
                }
                return;
            case 3:
                VdsAgent.onClick(this, view);
                // The same login gate as index 2; only a logged-in user reaches the address list.
                if (((MeFragment) this.target).getEnv().isUnloginUser()) {
                    LingoSkillApplication.loginFlag = false;
                    OneKeyLoginHelper loginHelper = ((MeFragment) this.target).getUnloginPrompt();
                    if (loginHelper != null) {
                        loginHelper.startAuth(LoginLayoutStyle.FULL_PORT);
                    }
                } else {
                    MeFragment fragment = (MeFragment) this.target;
                    BaseViewActivity activity = fragment.getBaseActivity();
                    fragment.startActivity(new Intent(activity, UserAddressListActivity.class));
                }
                return;
            case 4: {
                VdsAgent.onClick(this, view);
                MeFragment fragment = (MeFragment) this.target;
                BaseViewActivity activity = fragment.getBaseActivity();
                // Builds a warning dialog with a custom layout. The reset runs only through
                // ResetProgressDialogListener3, bound to this fragment, when confirm is pressed.
                // autoDismiss closes the dialog after either button.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                builder.title(fragment.getString(R.string.warnings));
                builder.customView(R.layout.dialog_lesson_erase_progress, false);
                builder.autoDismiss(true);
                builder.onPositive(new ResetProgressDialogListener3(fragment));
                builder.positiveText(fragment.getString(R.string.confirm));
                builder.negativeText(fragment.getString(R.string.cancel));
                builder.show();
                return;
            }
            // Indexes 5, 6, 9 and 10 are plain launches. They differ only in whether the intent
            // context comes from getBaseActivity, requireContext or requireActivity.
            case 5: {
                VdsAgent.onClick(this, view);
                MeFragment fragment = (MeFragment) this.target;
                BaseViewActivity activity = fragment.getBaseActivity();
                fragment.startActivity(new Intent(activity, KfIndexActivity.class));
                return;
            }
            case 6: {
                VdsAgent.onClick(this, view);
                MeFragment fragment = (MeFragment) this.target;
                Context context = fragment.requireContext();
                fragment.startActivity(new Intent(context, AboutQuavoviaActivity.class));
                return;
            }
            case 7:
                VdsAgent.onClick(this, view);
                if (((MeFragment) this.target).getEnv().isUnloginUser()) {
                    LingoSkillApplication.loginFlag = false;
                    OneKeyLoginHelper loginHelper = ((MeFragment) this.target).getUnloginPrompt();
                    if (loginHelper != null) {
                        loginHelper.startAuth(LoginLayoutStyle.FULL_PORT);
                    }
                } else {
                    BaseViewActivity activity = ((MeFragment) this.target).getBaseActivity();
                    // The launch goes through the base activity with request code 3007, so the
                    // result reaches that activity's onActivityResult, not the fragment's.
                    activity.startActivityForResult(new Intent(((MeFragment) this.target).getBaseActivity(), UserInfoActivity.class), 3007);
                }
                return;
            case 8: {
                VdsAgent.onClick(this, view);
                MeFragment fragment = (MeFragment) this.target;
                Context context = fragment.requireContext();
                Intent intent = new Intent(context, DeerStoreActivity.class);
                // The store page address, as returned by Backend.url, travels in the
                // "extra_string" extra.
                intent.putExtra("extra_string", Backend.url("http://store.example/shop/index.html"));
                fragment.startActivity(intent);
                // The flag is set before updateEntry is given its name, and the store dot is
                // refreshed last so it reflects the new value.
                fragment.getEnv().hasClickedStore = true;
                fragment.getEnv().updateEntry("hasClickedStore");
                fragment.updateStoreDot();
                return;
            }
            case 9: {
                VdsAgent.onClick(this, view);
                MeFragment fragment = (MeFragment) this.target;
                Context context = fragment.requireContext();
                fragment.startActivity(new Intent(context, MiAgentActivity.class));
                return;
            }
            case 10: {
                VdsAgent.onClick(this, view);
                MeFragment fragment = (MeFragment) this.target;
                FragmentActivity activity = fragment.requireActivity();
                fragment.startActivity(new Intent(activity, MedalActivity.class));
                return;
            }
            case 11: {
                VdsAgent.onClick(this, view);
                DialogFragment dialogFragment = new ExplorerMoreLanguageBottomSheetFragment();
                FragmentManager childFragmentManager = ((MeFragment) this.target).getChildFragmentManager();
                // Showing through the child fragment manager ties the bottom sheet to this
                // fragment. The VdsAgent call then reports the same dialog under the same tag.
                dialogFragment.show(childFragmentManager, "ExplorerMoreLanguageBottomSheetFragment");
                VdsAgent.showDialogFragment(dialogFragment, childFragmentManager,
                        "ExplorerMoreLanguageBottomSheetFragment");
                return;
            }
            case 12: {
                VdsAgent.onClick(this, view);
                BaseViewActivity activity = ((MeFragment) this.target).getBaseActivity();
                // As with index 7, the result for request code 3009 goes to the base activity.
                activity.startActivityForResult(new Intent(((MeFragment) this.target).getBaseActivity(), SettingActivity.class), 3009);
                return;
            }
            case 13: {
                VdsAgent.onClick(this, view);
                if (BillingManager.instance == null) {
                    synchronized (BillingManager.class) {
                        if (BillingManager.instance == null) {
                            BillingManager.instance = new BillingManager(null);
                        }
                    }
                }
                BillingManager billingManager = BillingManager.instance;
                // Offline content is gated by membership. Non-members get
                // MeFragment.showMemberDialog instead.
                if (billingManager.isMember()) {
                    BaseViewActivity activity = ((MeFragment) this.target).getBaseActivity();
                    activity.startActivity(new Intent(((MeFragment) this.target).getBaseActivity(), OffLineActivity.class));
                } else {
                    MeFragment.showMemberDialog((MeFragment) this.target);
                }
                return;
            }
            case 14: {
                VdsAgent.onClick(this, view);
                BaseViewActivity activity = ((MeFragment) this.target).getBaseActivity();
                // invokes the cached static method reflectively with the activity
                try {
                    // The cached method is called as a static method (null receiver) with the
                    // activity as its only argument. Any failure, including a null cached method,
                    // is rethrown wrapped in a RuntimeException, so it propagates out of the click
                    // handler.
                    Method method = MarketMethodCache.method;
                    method.invoke(null, activity);
                    return;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            case 15: {
                VdsAgent.onClick(this, view);
                try {
                    Uri uri = Uri.parse("https://www.facebook.com/example-page/");
                    // Opens the page with ACTION_VIEW. A failure such as ActivityNotFoundException
                    // is only printed, so the click silently does nothing.
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    ((MeFragment) this.target).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 16: {
                VdsAgent.onClick(this, view);
                if (BillingManager.instance == null) {
                    synchronized (BillingManager.class) {
                        if (BillingManager.instance == null) {
                            BillingManager.instance = new BillingManager(null);
                        }
                    }
                }
                BillingManager billingManager = BillingManager.instance;
                // The reminder screen uses the same membership gate as index 13.
                if (billingManager.isMember()) {
                    BaseViewActivity activity = ((MeFragment) this.target).getBaseActivity();
                    activity.startActivity(new Intent(((MeFragment) this.target).getBaseActivity(), RemindIndexActivity.class));
                } else {
                    MeFragment.showMemberDialog((MeFragment) this.target);
                }
                return;
            }
            case 17: {
                VdsAgent.onClick(this, view);
                MeFragment fragment = (MeFragment) this.target;
                BaseViewActivity activity = fragment.getBaseActivity();
                fragment.startActivity(new Intent(activity, UpdateLessonActivity.class));
                return;
            }
            default:
                // Negative indexes and indexes above 17 end here with a NullPointerException.
                throw null;
        }
    }

    /**
     * i must be 0 to 17 and obj a MeFragment. Neither is checked until a click arrives.
     */
    public MeFragmentClickListener(int i, Object obj) {
        this.caseIndex = i;
        this.target = obj;
    }
}
