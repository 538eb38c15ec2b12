/*
 * Handles three buttons on a SplashStartFragment, chosen by kind. Kind 0 either starts one-key
 * login for an unlogged user, marking a pending key-language redirect, or opens
 * SplashChooseKeyLanguageActivity directly. Kind 1 clears the app-wide redirectAfterLogin flag and
 * starts the same login. Kind 2 resets the Env to an unlogged state, passes the changed entry
 * names to updateEntries and refreshes the fragment's login views.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralnedex.lingoskill.LingoSkillApplication;
import com.ralnedex.lingoskill.ui.base.SplashChooseKeyLanguageActivity;
import com.ralnedex.lingoskill.ui.base.SplashStartFragment;
import com.ralnedex.lingoskill.unity.env.Env;

import app.login.config.LoginLayoutStyle;
import app.util.OneKeyLoginHelper;

public final class SplashClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;

    public SplashClickListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VdsAgent.onClick(this, view);
                if (((SplashStartFragment) this.fragment).requireEnv().isUnloginUser()) {
                    ((SplashStartFragment) this.fragment).pendingKeyLanguageRedirect = true;
                    OneKeyLoginHelper loginHelper = ((SplashStartFragment) this.fragment).oneKeyLoginHelper;
                    if (loginHelper != null) {
                        loginHelper.startAuth(LoginLayoutStyle.FULL_PORT);
                        return;
                    }
                    return;
                }
                ((SplashStartFragment) this.fragment).startActivity(new Intent(((SplashStartFragment) this.fragment).requireContext(), SplashChooseKeyLanguageActivity.class));
                return;
            case 1:
                VdsAgent.onClick(this, view);
                // A null oneKeyLoginHelper makes this click do nothing beyond clearing the flag.
                LingoSkillApplication.redirectAfterLogin = false;
                OneKeyLoginHelper loginHelper = ((SplashStartFragment) this.fragment).oneKeyLoginHelper;
                if (loginHelper != null) {
                    loginHelper.startAuth(LoginLayoutStyle.FULL_PORT);
                    return;
                }
                return;
            case 2:
                VdsAgent.onClick(this, view);
                Env requireEnv = ((SplashStartFragment) this.fragment).requireEnv();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requireEnv, "env");
                requireEnv.accountType = "unlogin_user";
                requireEnv.uid = null;
                // Must run before loginAccount is set to null two lines below, or the previous
                // account would be lost.
                requireEnv.prevLoginAccount = requireEnv.loginAccount;
                requireEnv.prevAccountType = "unlogin_user";
                requireEnv.loginAccount = null;
                requireEnv.nickName = null;
                requireEnv.userPicName = null;
                requireEnv.progressSuccessSync = false;
                requireEnv.srsSuccessSync = false;
                requireEnv.lastReviewSyncSpVersion = 0;
                requireEnv.localReviewMaxVersion = 0;
                requireEnv.kf5Token = null;
                requireEnv.kf5UserId = 0;
                requireEnv.phone = null;
                requireEnv.email = null;
                requireEnv.wechatNickName = null;
                requireEnv.wechatImage = null;
                requireEnv.unionid = null;
                requireEnv.miUid = null;
                requireEnv.accountBindingStatus = null;
                // Lists the names of all twenty fields reset above. A field added to the reset
                // must also be added to this array.
                requireEnv.updateEntries(new String[]{"accountType", "uid", "prevLoginAccount", "prevAccountType", "loginAccount", "nickName", "userPicName", "progressSuccessSync", "srsSuccessSync", "lastReviewSyncSpVersion", "localReviewMaxVersion", "kf5Token", "kf5UserId", "phone", "email", "wechatNickName", "wechatImage", "unionid", "miUid", "accountBindingStatus"});
                ((SplashStartFragment) this.fragment).updateLoginViews();
                return;
            default:
                throw null;
        }
    }
}
