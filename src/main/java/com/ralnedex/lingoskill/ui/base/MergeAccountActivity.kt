/*
 * Shows a screen for resolving a login-binding clash between the current account and an older
 * account described by a BindStatus, then sends the matching server request when the user
 * confirms. newIntent stores the BindStatus under "extra_object"; initViews reads it back and sets
 * the toolbar, texts and button label from old_account_flag and from whether old_account_openid
 * starts with "ph_". initViews also hands the same status to MergeClickListener. On a click, flag
 * 4 unbinds the old phone or WeChat login; any other flag merges the accounts through one of three
 * endpoints, chosen by env.loginAccount and the openid prefix. Each request is subscribed on the
 * io scheduler and observed on the main thread, and its Disposable is added to the activity's
 * disposables.
 */
package com.ralnedex.lingoskill.ui.base

import app.util.DimenUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.base.activity.BaseActivity
import app.network.deer.ResponseMapper
import app.network.deer.DeerResponseMapper
import app.network.deer.UserInfoResponseMapper
import app.ui.callback.MergeAccountConsumer
import app.ui.callback.MergeAccountHandler
import app.ui.callback.UnbindPhoneHandler
import app.util.ActivityCloseClickListener
import cn.quavovia.R
import com.google.gson.JsonObject
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented
import com.ralnedex.lingoskill.LingoSkillApplication
import com.ralnedex.lingoskill.R.id as LingoId
import com.ralnedex.lingoskill.http.`object`.PostContent
import com.ralnedex.lingoskill.http.`object`.BindStatus
import com.ralnedex.lingoskill.http.service.UserInfoService
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class MergeAccountActivity : BaseActivity() {
    /**
     * Filled from the intent in initViews. If the activity starts without the "extra_object" extra
     * it stays null, and initViews then sets no texts and no button listener.
     */
    var bindStatus: BindStatus? = null
    /**
     * Cache behind findViewCached, keyed by view id and created on first use.
     */
    var viewCache: HashMap<Int, View?>? = null

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * The status is stored under "extra_object", the key initViews reads, so the two keys must
         * stay in step.
         */
        fun newIntent(context: Context, bindStatus: BindStatus): Intent {
            val intent = Intent(context, MergeAccountActivity::class.java)
            intent.putExtra("extra_object", bindStatus)
            return intent
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_merge_account
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        // Expects a Parcelable BindStatus. When it is missing, everything below is skipped.
        bindStatus = intent.getParcelableExtra("extra_object")
        if (bindStatus != null) {
            // The two toolbar branches differ only in title text; the back arrow closes the
            // activity through ActivityCloseClickListener.
            if (bindStatus!!.old_account_flag == 4) {
                val mToolbar = findViewById<Toolbar>(R.id.toolbar)
                mToolbar.title = "账号绑定冲突处理"
                setSupportActionBar(mToolbar)

                val bar = supportActionBar!!
                bar.setDisplayHomeAsUpEnabled(true)
                bar.setDisplayShowHomeEnabled(true)
                bar.setHomeButtonEnabled(true)
                bar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
                mToolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))
            } else {
                val mToolbar = findViewById<Toolbar>(R.id.toolbar)
                mToolbar.title = "账号绑定问题处理"
                setSupportActionBar(mToolbar)

                val bar = supportActionBar!!
                bar.setDisplayHomeAsUpEnabled(true)
                bar.setDisplayShowHomeEnabled(true)
                bar.setHomeButtonEnabled(true)
                bar.setHomeAsUpIndicator(R.drawable.abc_ic_ab_back_material)
                mToolbar.setNavigationOnClickListener(ActivityCloseClickListener(this))
            }
            // The listener is attached before the label is chosen, so one listener serves both
            // flag cases and reads the flag itself at click time.
            val tvNickName = findViewCached(LingoId.tv_nick_name) as TextView
            tvNickName.text = bindStatus!!.old_account_nickname
            (findViewCached(LingoId.btn_merge_now) as Button).setOnClickListener(MergeClickListener(bindStatus!!, this))

            // flag == 4 是账号绑定冲突，否则是账号合并
            if (bindStatus!!.old_account_flag == 4) {

                // An openid prefixed "ph_" marks the old account as a phone-number login. Any
                // other value, null included, gets the WeChat texts.
                if (bindStatus!!.old_account_openid != null && bindStatus!!.old_account_openid!!.startsWith("ph_")) {
                    (findViewCached(LingoId.tv_alert_title) as TextView).text = "当前手机号已被绑定到其他“环球学堂”账号\n无法直接绑定在「当前账号」上"
                    (findViewCached(LingoId.tv_info) as TextView).text = "如需绑定，我们将解除该手机号与冲突账号之间的绑定关系，并重新绑定至当前账号。\n注意：\n1）解绑后，该手机号将无法用于登录冲突账号。冲突账号仍可用其他登录方式登录。\n2）重新绑定不会合并当前账号和冲突账号的学习记录、会员时长等个人数据。"
                } else {
                    (findViewCached(LingoId.tv_alert_title) as TextView).text = "当前微信已被绑定到其他“环球学堂”账号\n无法直接绑定在「当前账号」上"
                    (findViewCached(LingoId.tv_info) as TextView).text = "如需绑定，我们将解除该微信与冲突账号之间的绑定关系，并重新绑定至当前账号。\n注意：\n1）解绑后，该微信将无法用于登录冲突账号。冲突账号仍可用其他登录方式登录。\n2）重新绑定不会合并当前账号和冲突账号的学习记录、会员时长等个人数据。"
                }

                (findViewCached(LingoId.btn_merge_now) as Button).text = "重新绑定"
            } else {
                if (bindStatus!!.old_account_openid != null && bindStatus!!.old_account_openid!!.startsWith("ph_")) {
                    (findViewCached(LingoId.tv_alert_title) as TextView).text = "当前手机号已注册“环球学堂”账号\n无法直接绑定在「当前账号」上"
                    (findViewCached(LingoId.tv_info) as TextView).text = "如需绑定，我们将对2个账号进行合并处理\n合并后，可使用当前登录方式和手机号登录你的账号。我们会将两个账号内学习记录、会员时长等个人数据以最长记录为准合并保留，请知悉"
                } else {
                    (findViewCached(LingoId.tv_alert_title) as TextView).text = "当前微信已注册“环球学堂”账号\n无法直接绑定在「当前账号」上"
                    (findViewCached(LingoId.tv_info) as TextView).text = "如需绑定，我们将对2个账号进行合并处理\n合并后，可使用当前登录方式和微信登录你的账号。我们会将两个账号内学习记录、会员时长等个人数据以最长记录为准合并保留，请知悉"
                }

                (findViewCached(LingoId.btn_merge_now) as Button).text = "合并账号"
            }

        }
    }

    /**
     * Calls findViewById only when the cache holds no non-null view for the id. A null result is
     * stored but looked up again on the next call. Example: the first call for tv_info searches
     * the layout, and later calls return the cached view.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Keeps the status captured at setup, so a click acts on the same BindStatus the screen was
     * built from.
     */
    private class MergeClickListener(val status: BindStatus,
                                     private val activity: MergeAccountActivity) : View.OnClickListener {
        @Instrumented
        override fun onClick(v: View?) {
            VdsAgent.onClick(this, v)

            // With flag 4 the old login is only unbound from the conflicting account, and no merge
            // endpoint is called.
            if (status.old_account_flag == 4) {


                val disposable: Disposable

                if (status.old_account_openid != null && status.old_account_openid!!.startsWith("ph_")) {

                    val jsonObject = JsonObject()
                    // replace removes every "ph_", not just the prefix. For "ph_123" the body is
                    // {"phonenumber":"123"}, and the same stripped number goes to
                    // UnbindPhoneHandler.
                    jsonObject.addProperty("phonenumber", status.old_account_openid!!.replace("ph_", ""))
                    val bindToPhoneNumber = UserInfoService().unbindPhone(jsonObject.toString())

                    disposable = bindToPhoneNumber.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(UnbindPhoneHandler(activity, status.old_account_openid!!.replace("ph_", "")))
                } else {

                    // The WeChat unbind sends the openid as it is, without stripping anything.
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("openid", status.old_account_openid)

                    val unbindWeChat = UserInfoService().unbindWechat(jsonObject.toString())

                    disposable = unbindWeChat
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(MergeAccountConsumer(activity))
                }
                // Adds the unbind subscription to the activity's disposables collection.
                DimenUtils.addTo(disposable, activity.disposables)

            } else {


                val subscribe: Disposable
                // Under the "mi" login, env.uid is sent as mi_uid together with the old phone
                // number or openid. Other logins send an openid/phonenumber pair built from env
                // and the status.
                if (activity.env.loginAccount == "mi") {

                    if (status.old_account_openid != null && status.old_account_openid!!.startsWith("ph_")) {
                        val service = UserInfoService()
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("mi_uid", activity.env.uid)
                        jsonObject.addProperty("phonenumber", status.old_account_openid?.replace("ph_", ""))
                        // Stays empty when the package lookup throws or returns null or empty. The
                        // request still goes out, with "from" set to "Android-".
                        var versionName = ""
                        try {
                            val name = LingoSkillApplication.context!!.packageManager
                                    .getPackageInfo(LingoSkillApplication.context!!.packageName, 0).versionName
                            if (name != null && name != "") {
                                versionName = name
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        jsonObject.addProperty("from", "Android-$versionName")
                        // If building the post body fails, the error is printed and the request is
                        // still sent with null content.
                        val content: PostContent? = try {
                            service.getPostContent(jsonObject.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        // Each merge endpoint has its own response mapper (DeerResponseMapper
                        // here, then UserInfoResponseMapper and ResponseMapper). All three deliver
                        // their results to MergeAccountHandler.
                        val bindPhoneNumber = service.service.mergePhoneAndXiaoMi(content)
                                .map(DeerResponseMapper(service))
                        subscribe = bindPhoneNumber.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(MergeAccountHandler(activity))
                    } else {
                        // An old account without the "ph_" prefix under the "mi" login sends its
                        // openid together with env.uid.
                        val service = UserInfoService()
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("openid", status.old_account_openid)
                        jsonObject.addProperty("mi_uid", activity.env.uid)
                        var versionName = ""
                        try {
                            val name = LingoSkillApplication.context!!.packageManager
                                    .getPackageInfo(LingoSkillApplication.context!!.packageName, 0).versionName
                            if (name != null && name != "") {
                                versionName = name
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        jsonObject.addProperty("from", "Android-$versionName")
                        val content: PostContent? = try {
                            service.getPostContent(jsonObject.toString())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        val bindToOpenId = service.service.mergeXiaoMiAndWeChat(content)
                                .map(UserInfoResponseMapper(service))
                        subscribe = bindToOpenId.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(MergeAccountHandler(activity))
                    }
                } else {
                    val service = UserInfoService()
                    val jsonObject = JsonObject()
                    // The roles switch with the prefix. For a phone old account, the current uid
                    // goes as openid and the stripped number as phonenumber. Otherwise the old
                    // openid goes as openid and env.phone supplies phonenumber.
                    if (status.old_account_openid != null && status.old_account_openid!!.startsWith("ph_")) {
                        jsonObject.addProperty("openid", activity.env.uid)
                        jsonObject.addProperty("phonenumber", status.old_account_openid?.replace("ph_", ""))
                    } else {
                        jsonObject.addProperty("openid", status.old_account_openid)
                        jsonObject.addProperty("phonenumber", activity.env.phone)
                    }
                    var versionName = ""
                    try {
                        val name = LingoSkillApplication.context!!.packageManager
                                .getPackageInfo(LingoSkillApplication.context!!.packageName, 0).versionName
                        if (name != null && name != "") {
                            versionName = name
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    jsonObject.addProperty("from", "Android-$versionName")
                    val content: PostContent? = try {
                        service.getPostContent(jsonObject.toString())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    val push = service.service.mergePhoneAndWechat(content)
                            .map(ResponseMapper(service))

                    subscribe = push.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(MergeAccountHandler(activity))
                }
                // The merge subscription is added to the activity's disposables, as the unbind
                // subscription is above.
                DimenUtils.addTo(subscribe, activity.disposables)
            }
        }
    }
}
