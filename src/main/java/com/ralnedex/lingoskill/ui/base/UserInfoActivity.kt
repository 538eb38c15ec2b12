/*
 * Shows the signed-in user's account page, with nickname, avatar, phone and WeChat binding rows,
 * plus sign-out and account-deletion buttons. initViews wires the toolbar and buttons and calls
 * refreshBindingViews, which reads the shared env settings to decide each row's text, colour,
 * click action and unbind button. EventBus handlers rerun that refresh path after a server status
 * fetch and open a conflict dialog when a bind is rejected. Sign-out goes through a cached
 * confirmation dialog whose confirm listener is handed this activity. logoutAndRestart wipes the
 * local and account state and restarts at the splash screen.
 */
package com.ralnedex.lingoskill.ui.base

import app.util.DimenUtils
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import cn.quavovia.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonObject
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.http.`object`.BindStatus
import com.ralnedex.lingoskill.http.`object`.LingoResponse
import com.ralnedex.lingoskill.http.service.UserInfoService
import com.ralnedex.lingoskill.widget.glide.GlideCircleTransform
import com.tencent.mm.opensdk.modelmsg.SendAuth

import app.base.BaseApplication
import app.base.activity.BaseActivity
import app.base.rx.UiUtils
import app.ui.learn.value.EndIndex
import app.ui.callback.UserInfoSyncConsumer2
import app.ui.callback.DismissDialogListener2
import app.ui.callback.UserInfoSubmitListener
import app.ui.callback.DialogDismissListener
import app.ui.callback.LogoutConfirmListener
import app.util.ActivityCloseClickListener
import app.achievement.LocalDataManager

import com.afollestad.materialdialogs.MaterialDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import unnamed.MergeAccountDialogListener

class UserInfoActivity : BaseActivity() {

    /**
     * Lazily built by showWaitingDialog and dismissed in logoutAndRestart; null until the first
     * wait.
     */
    var progressDialog: MaterialDialog? = null
    /**
     * Built once on the first sign-out click, then reused; only its content text changes between
     * clicks.
     */
    var logoutDialog: MaterialDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Runs the first binding refresh here, so the rows show the cached env values before any
     * server response arrives.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<Toolbar>(R.id.toolbar).also {
            it.title = "账号资料"
            setSupportActionBar(it)
            supportActionBar!!.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setHomeButtonEnabled(true)
                setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
            }
        }.setNavigationOnClickListener(
                ActivityCloseClickListener(this))

        refreshBindingViews()

        // The same listener class serves both buttons; the first argument picks sign-out (0) or
        // account deletion (1).
        findViewById<AppCompatButton>(R.id.btn_signOut).setOnClickListener(LogoutClickListener(0, this))
        findViewById<LinearLayout>(R.id.ll_remove).setOnClickListener(LogoutClickListener(1, this))
        // The avatar opens the crop screen, which uploads the new picture.
        findViewById<ImageView>(R.id.user_vatar).setOnClickListener { startActivity(Intent(this, CropUserPicActivity::class.java)) }
    }

    /**
     * Delivered on the main thread, so the handler may touch views. Only a value of 22 does
     * anything: it fetches the binding status on the io scheduler and hands the result to
     * UserInfoSyncConsumer2 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: EndIndex) {
        when (event.value) {
            22 -> {
                UserInfoService().accountBindingStatus()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(UserInfoSyncConsumer2(this))
                        .apply { DimenUtils.addTo(this, disposables) }
                // Posted right after the fetch is started, not after it completes, so listeners
                // for 27 run before the new status arrives.
                EventBus.getDefault().post(EndIndex(27))
            }
        }
    }

    /**
     * Called after sign-out is confirmed; shared singletons are reset first, then the screen
     * closes, then the app restarts.
     */
    fun logoutAndRestart() {
        // Lazily creates the shared LocalDataManager before clearing it
        if (LocalDataManager.instance == null) {
            // Double-checked locking: the second null check stops two threads from each creating
            // an instance between the first check and the lock.
            synchronized(LocalDataManager::class.java) {
                if (LocalDataManager.instance == null) {
                    LocalDataManager.instance = LocalDataManager()
                }
            }
        }
        LocalDataManager.instance!!.clearLocalData()
        // Both review-sync counters are zeroed and saved here, then again in the larger batch
        // below.
        LingoSkillApplication.env.lastReviewSyncSpVersion = 0
        LingoSkillApplication.env.localReviewMaxVersion = 0
        LingoSkillApplication.env.updateEntries("lastReviewSyncSpVersion", "localReviewMaxVersion")

        LingoSkillApplication.env.apply {
            accountType = "unlogin_user"
            uid = null
            // Saves the current login account as the previous one before loginAccount is cleared
            // on the next line; reversing the order would store null.
            prevLoginAccount = loginAccount
            prevAccountType = "unlogin_user"
            loginAccount = null
            nickName = null
            userPicName = null
            progressSuccessSync = false
            srsSuccessSync = false
            lastReviewSyncSpVersion = 0
            localReviewMaxVersion = 0
            kf5Token = null
            kf5UserId = 0
            phone = null
            email = null
            wechatNickName = null
            wechatImage = null
            unionid = null
            miUid = null
            accountBindingStatus = null
            // Setting the properties alone is not enough; each name must be listed here for its
            // new value to be saved, so a field added above must also be added to this list.
            updateEntries(
                    "accountType", "uid", "prevLoginAccount", "prevAccountType",
                    "loginAccount", "nickName", "userPicName", "progressSuccessSync",
                    "srsSuccessSync", "lastReviewSyncSpVersion", "localReviewMaxVersion",
                    "kf5Token", "kf5UserId", "phone", "email", "wechatNickName", "wechatImage", "unionid",
                    "miUid", "accountBindingStatus"
            )
        }

        // Lets the activity that opened this screen detect a sign-out by result code 3007.
        setResult(SUCCESS_LOGOUT_CODE)
        finish()

        if (this.progressDialog != null) {
            this.progressDialog!!.dismiss()
        }
        // Resetting locateLanguage to -1 and saving it happens after the account fields are
        // cleared, just before the restart.
        LingoSkillApplication.env.apply {
            locateLanguage = -1
            updateEntry("locateLanguage")
        }
        Intent(this, SplashActivity::class.java).apply {
            // These flags clear the whole task, so the splash screen starts a new stack and Back
            // cannot return to signed-in screens.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }.also {
            startActivity(it)
        }
    }

    /**
     * Safe to call again; every run overwrites the text, colour, visibility and listeners of each
     * row from the current env values.
     */
    fun refreshBindingViews() {
        // An empty or null nickname leaves whatever the layout or a previous call put there.
        env.nickName.takeIf { !it.isNullOrEmpty() }?.also {
            findViewById<TextView>(R.id.tv_nick_name).text = it
        }

        // A "P" in the status string marks the phone row as bound: it shows the number in the
        // normal colour and gets an unbind action.
        if (env.accountBindingStatus.contains("P")) {
            findViewById<TextView>(R.id.tv_phone).text = env.phone
            findViewById<TextView>(R.id.tv_phone).setTextColor(resources.getColor(R.color.second_black))
            // The account type used to sign in cannot be unbound
            if (env.accountType == "quavoVia_ph") {
                findViewById<TextView>(R.id.tv_unbind_phone).visibility = View.GONE
            }
            // The listener is set even when the button was hidden above, but a GONE view cannot be
            // tapped.
            findViewById<TextView>(R.id.tv_unbind_phone).setOnClickListener {
                val json = JsonObject()
                json.addProperty("phonenumber", env.phone)
                UserInfoService().unbindPhone(json.toString())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({ response: LingoResponse? ->
                            if (response != null) {
                                if (response.body != null) {
                                    val jsonObject = JSONObject(response.body)
                                    val mMsgBody = jsonObject.toString()
                                }
                            }
                        }, { e: Throwable -> e.printStackTrace() })
                        .apply { DimenUtils.addTo(this, disposables) }
            }
        } else {
            // Unbound phone: the unbind button is hidden and the number row becomes an
            // accent-coloured link that starts the phone binding flow.
            findViewById<TextView>(R.id.tv_unbind_phone).visibility = View.GONE
            findViewById<TextView>(R.id.tv_phone).also {
                it.text = "立即绑定>"
                it.setTextColor(resources.getColor(R.color.colorAccent))
            }.setOnClickListener(BindClickListener(0, this))
        }
        // A "W" in the status string drives the WeChat row the same way as the phone row.
        if (env.accountBindingStatus.contains("W")) {
            findViewById<TextView>(R.id.tv_wechat_name).text = env.wechatNickName
            findViewById<TextView>(R.id.tv_wechat_name).setTextColor(resources.getColor(R.color.second_black))
            // Hides unbinding when the account type string marks a WeChat sign-in, matching the
            // phone rule above.
            if (env.accountType == "quavoVia_wx") {
                findViewById<TextView>(R.id.tv_unbind_wechat).visibility = View.GONE
            }
            findViewById<TextView>(R.id.tv_unbind_wechat).setOnClickListener {
                val json = JsonObject()
                // The WeChat unbind request is keyed by env.uid, while the phone request above
                // sends the phone number.
                json.addProperty("openid", env.uid)
                UserInfoService().unbindWechat(json.toString())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({ response: LingoResponse? ->
                            if (response != null) {
                                if (response.body != null) {
                                    val jsonObject = JSONObject(response.body)
                                    val mMsgBody = jsonObject.toString()
                                }
                            }
                        }, { e: Throwable -> e.printStackTrace() })
                        .apply { DimenUtils.addTo(this, disposables) }
            }
        } else {
            // Unbound WeChat: the row turns into a link that starts WeChat authorization through
            // BindClickListener mode 1.
            findViewById<TextView>(R.id.tv_unbind_wechat).visibility = View.GONE

            findViewById<TextView>(R.id.tv_wechat_name).also {
                it.text = "立即绑定>"
                it.setTextColor(resources.getColor(R.color.colorAccent))
            }.setOnClickListener(BindClickListener(1, this))
        }
        // With no picture name the layout's default avatar stays; otherwise Glide shows the
        // placeholder while loading, then crops the image to a circle.
        if (LingoSkillApplication.env.userPicName != null) {
            val options = RequestOptions().placeholder(R.drawable.avatars_light).transform(GlideCircleTransform())
            Glide.with(this).load(LingoSkillApplication.env.userPicName).apply(options).into(findViewById<ImageView>(R.id.user_vatar))
        }

    }

    /**
     * Triggered when a bind is rejected because the phone or WeChat account already belongs to
     * someone else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(event: BindStatus) {
        // A flag of 4 gives the "already bound to another account" wording; any other flag gives
        // the "already registered" wording.
        val message = if (event.old_account_flag == 4) {
            // An openid starting with "ph_" selects phone wording; anything else, including a null
            // openid, falls back to WeChat wording.
            val preString = if (event.old_account_openid?.startsWith("ph_") == true)
                "该手机号已被绑定到其他账号。\n" else "该微信已被绑定到其他账号。\n"
            "${preString}如需绑定至当前账号请前往处理。"
        } else {
            val preString = if (event.old_account_openid?.startsWith("ph_") == true)
                "该手机号已注册，无法直接绑定。\n" else "该微信已注册，无法直接绑定。\n"
            "${preString}如需绑定至当前账号请前往处理。"
        }

        val mMaterialDialogBuilder = MaterialDialog.Builder(this)
        mMaterialDialogBuilder.also {
            it.title(when (event.old_account_flag) {
                4 -> "账号绑定有冲突"
                else -> "账号绑定存在问题"
            })
            it.content(message)
            it.positiveText("立即处理")
            it.negativeText("取消绑定")
            // Only the positive button has a listener; it receives mode 0 for flag 4, 1 otherwise,
            // plus the original event.
            it.onPositive(MergeAccountDialogListener(if (event.old_account_flag == 4) 0 else 1, this, event))
        }.show()

    }

    /**
     * target is typed Any and cast to UserInfoActivity on click, so passing another type would
     * throw ClassCastException there.
     */
    class BindClickListener internal constructor(private val from: Int, private val target: Any) : View.OnClickListener {

        override fun onClick(v: View) {
            when (from) {
                // Mode 0 opens the phone binding screen, passing a title string in the
                // "extra_string" extra.
                0 -> (target as UserInfoActivity).also {
                    Intent(it, BindPhoneActivity::class.java).apply {
                        putExtra("extra_string", "绑定手机号")
                    }.also { intent ->
                        it.startActivity(intent)
                    }
                }
                1 -> (target as UserInfoActivity).also {
                    // If the WeChat API object is null the click does nothing.
                    val wxApi = LingoSkillApplication.wxApi
                    if (wxApi != null) {
                        // Without the WeChat app installed, only a toast is shown and no
                        // authorization request is sent.
                        if (!wxApi.isWXAppInstalled) {
                            val text = it.getString(R.string.you_havent_install_wechat)
                            try {
                                // One Toast is kept in UiUtils and reused: its text is replaced
                                // and it is shown again instead of a new toast being stacked.
                                if (UiUtils.toast == null) {
                                    UiUtils.toast = Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT)
                                }
                                UiUtils.toast!!.setText(text)
                                UiUtils.toast!!.show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        } else {
                            // Asks WeChat for user-info authorization; the fixed state string is
                            // returned with WeChat's response, and the reply is handled outside
                            // this screen.
                            val req = SendAuth.Req()
                            req.scope = "snsapi_userinfo"
                            req.state = "quavovia_wx_login"
                            wxApi.sendReq(req)
                        }
                    }
                }
            }
        }
    }

    /**
     * Mode 0 is the normal sign-out confirmation; mode 1 asks to delete the account permanently.
     */
    class LogoutClickListener internal constructor(private val from: Int, private val target: Any) : View.OnClickListener {
        override fun onClick(v: View) {
            when (from) {
                0 -> {
                    val target = target as UserInfoActivity

                    // The inflated view comes from dialog_lesson_logout; it must contain
                    // tv_content, or the lookup below fails.
                    if (target.logoutDialog == null) {
                        val view = LayoutInflater.from(target).inflate(R.layout.dialog_lesson_logout, null, false)
                        val positiveActionResId = R.string.confirm
                        val builder = MaterialDialog.Builder(target)
                        builder.positiveText(positiveActionResId)
                        val mDisplayDialog = builder.negativeText(R.string.cancel)
                        mDisplayDialog.customView(view, false)
                        mDisplayDialog.onNegative(DialogDismissListener)
                        mDisplayDialog.onPositive(LogoutConfirmListener(target))
                        target.logoutDialog = MaterialDialog(mDisplayDialog)
                    }

                    // The message is chosen on every click, so it reflects connectivity at the
                    // moment the dialog opens, not when it was built.
                    val mTvContent = target.logoutDialog!!.customView!!.findViewById<TextView>(R.id.tv_content)
                    // Any exception, such as a null app context, counts as offline, so the warning
                    // text is shown instead of a crash.
                    val mIsNetWorkConnected = try {
                        val cm = LingoSkillApplication.appContext!!.getSystemService("connectivity") as ConnectivityManager
                        val ni = cm.activeNetworkInfo
                        ni != null && ni.isConnected
                    } catch (e: Exception) {
                        false
                    }
                    // Online users are asked to confirm their progress is backed up; offline users
                    // are warned that progress cannot be saved right now.
                    if (mIsNetWorkConnected) {
                        mTvContent.text = target.getString(R.string.please_confirm_you_have_backed_up_your_progress)
                    } else {
                        mTvContent.text = target.getString(R.string.you_are_not_connected_to_the_internet_your_progress_wont_save_now)
                    }
                    target.logoutDialog!!.show()
                }
                // The deletion dialog is rebuilt on every click and not cached, unlike the
                // sign-out dialog.
                1 -> (target as UserInfoActivity).also {
                    val msg = "账号一旦注销无法恢复，您的所有数据和学习进度也会全部清空。\n\n如果您购买过「知行课堂」会员，注销账号后，会员身份也会永久清除。\n\n如果您在使用中遇到问题，请在【我的-帮助与反馈-我要反馈】中留言，我们会有专人答复～"

                    MaterialDialog.Builder(it).also { builder ->
                        builder.title("您好，请问确定注销当前登录账号吗？")
                        builder.content(msg)
                        builder.positiveText("确认注销")
                        builder.negativeText("我再看看")
                        builder.onNegative(DismissDialogListener2)
                        // Confirming hands the activity to UserInfoSubmitListener; cancelling only
                        // dismisses.
                        builder.onPositive(UserInfoSubmitListener(it))
                    }.show()
                }
            }
        }
    }

    companion object {
        const val ZERO_CODE = 0
        /**
         * Result code set by logoutAndRestart for the calling activity.
         */
        private const val SUCCESS_LOGOUT_CODE = 3007

        @JvmStatic
        fun showWaitingDialog(context: UserInfoActivity) {
            if (context.progressDialog == null) {
                val mDisplayDialog = MaterialDialog.Builder(context)
                mDisplayDialog.content(context.getString(R.string.please_wait))
                mDisplayDialog.progress(true, 0)
                // autoDismiss(false) keeps the spinner open until code dismisses it, as
                // logoutAndRestart does.
                mDisplayDialog.autoDismiss(false)
                mDisplayDialog.progressIndeterminateStyle(false)
                context.progressDialog = MaterialDialog(mDisplayDialog)
            }
            // Calling this twice while the dialog is up neither creates a second dialog nor shows
            // it again.
            if (context.progressDialog?.isShowing == false) {
                context.progressDialog?.show()
            }
        }
    }
}
